/*
 * Looks up the operator code for a mobile number segment in a binary file. readFile reads a fixed
 * index, loads the three-byte records that the index assigns to the number's key into records and
 * segmentInt in matching order, and then calls binarySearch. binarySearch reads those instance
 * arrays, so it works only after readFile has filled them.
 */
package com.qualatec.common;

import java.io.RandomAccessFile;
import java.util.HashMap;

public class SegmentFinder {
	/**
	 * segment_sum times space_size gives the 180-byte index area that sits before the records.
	 */
	public static final int segment_sum = 30; // 索引个数
	public static final int space_size = 6; // 一个索引空间的大小（bytes），包括唯一号段和运营商的起始位置和数量。
	public int segmentInt[];  // 存放号段去掉运营商后的整数，查找用
	public  String segmentStr[];
	public String records[]; // 存放读取到的号段数据字符串，与segmentInt一一对应
	
	/**
	 * 二分法查找目标，segmentInt必须按照从小到大有序，未找到时返回-1
	 * @param target 要查找的数
	 * @return 目标所在的index
	 */
	public int binarySearch(int target) {  
	     // 最小的索引  
	     int begin = 0;  
	     // 最大的索引  
	     int end = records.length-1;  
	     // 中间索引  
	     int mid = (begin + end) / 2;  
	      // -1 marks "not found"; the checks after the loop may still find the target at either end.
	      int result = -1; 
	     // 折半查找  
	     while (end - begin > 1) {  
	        // 中间点数据  
	         if (segmentInt[mid] == target) {  
	             // 找到结果，返回  
			         result = mid;
			         break;
	         } else if (segmentInt[mid] > target) {  
	             // 如果中间值大于要查找的值  
	             // 证明要找的数字在前半部分  
	             // 最后一个索引变为中间索引  
	             end = mid;  
	         } else {  
	             // 证明要找的数字在后半部分  
	             // 第一个索引变为中间索引  
	             begin = mid;  
	         }  
	     // 更新mid的值  
	         mid = (begin + end) / 2; 
	     }
	     // The loop stops once begin and end are adjacent or equal without comparing them, so both
	     // are checked here; e.g. [10,20,30] with target 30 ends with begin=1 and end=2, and the
	     // target is found at end.
	     if (result == -1) {
			if (segmentInt[begin] == target) {
				result = begin;
			} else if (segmentInt[end] == target) {
				result = end;
			}
	     }
	     return result;  
	}  
	
	
	/**
	 * 读取号段配置文件，得到手机所属号段对应的运营商
	 * @param mobileSegment，要查询的号段字符内容组成
	 * @param filename 配置文件路径+名字
	 * @return 号段对应的运营商
	 */
	public int readFile(String mobileSegment, String filename) throws Exception {
		// The key is the second and third characters and the segment is the fourth to seventh;
		// e.g. 13812345678 gives key 38 and segment 1234.
		String key=mobileSegment.substring(1, 3), subStr=mobileSegment.substring(3, 7);
		int segmentNumber = Integer.parseInt(subStr);
		RandomAccessFile rf = new RandomAccessFile(filename, "r");
		
		//前180个字节作为索引
	    HashMap<String, String> index_key = new HashMap<String, String>();
	    HashMap<String, String> index_size = new HashMap<String, String>();
	    byte b[] = new byte[space_size];
		for (int i=0; i<segment_sum; i++) {
			rf.read(b);
			int number = b[0]&0xff;
			// Index fields are little-endian: start is a 24-bit record number and size is a 16-bit
			// record count.
			int start = b[1]&0xff|(b[2]<<8)&0xff00|(b[3]<<16)&0xff0000;
			int size = b[4]&0xff|(b[5]<<8)&0xff00;
			index_key.put(Integer.toString(number), Integer.toString(start));
			index_size.put(Integer.toString(number), Integer.toString(size));
		}
		
		int index_size2 = segment_sum*space_size; // 索引区大小：30个索引，每个6bytes
		// Each record takes 3 bytes after the index, so start 10 means byte 10*3+180 = 210.
		long position = Integer.valueOf(index_key.get(key)) *3 + index_size2;
		int size = Integer.valueOf(index_size.get(key));
		records = new String[size];
		segmentInt = new int[size];
		rf.seek(position);
		//读取下标key对应的号段
		byte bt[] = new byte[3];
		for (int i=0; i<size; i++) {
			rf.read(bt);
			int number = bt[0]&0xff|(bt[1]<<8)&0xff00|(bt[2]<<16)&0xff0000;
			records[i] = String.valueOf(number);
			// A record packs segment*100+operator; e.g. 123401 gives search value 1234, and the
			// return below gives operator 1.
			segmentInt[i] = number/100;
		}
		rf.close();
		int result = binarySearch(segmentNumber);
		// A segment not among the records has no operator.
		if (result == -1)
			throw new Exception("segment " + segmentNumber + " not found");
		return Integer.valueOf(records[result])%100;
	}

	public static void main(String[] args)  throws Exception {
	} 
	
	
	
}
