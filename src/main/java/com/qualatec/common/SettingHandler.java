/*
 * Copies payment settings from an XML document into the shared PaySettings instance and into
 * ConfigBean as a SAX parser reports it. startElement stores the element name, clears the text
 * buffer and copies any of four known attributes. characters appends text and stores it according
 * to that name. endElement clears the name, so text after a closing tag matches nothing.
 */
package com.qualatec.common;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.ConfigBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SettingHandler extends DefaultHandler {
	private String preTAG; // 用来记录解析到的节点 作为判断
	/** The text of the element being read so far; SAX may hand it over in several characters() calls. */
	private final StringBuilder text = new StringBuilder();
	private PaySettings pSettings = PaySettings.getInstance();
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		preTAG = localName;
		text.setLength(0);
		String vString = attributes.getValue("merchantId");
		vString = attributes.getValue("merchantName");
		// Attributes are checked on every element, so a later element or a matching text element
		// overwrites an earlier value.
		if (vString != null)
			pSettings.setAppDeveloperName(vString);
		vString = attributes.getValue("applicationName");
		if (vString != null)
			pSettings.setAppName(vString);
		vString = attributes.getValue("channelsId");
		if (vString != null)
			pSettings.setChannelsId(vString);
		vString = attributes.getValue("telephone");
		if (vString != null)
			pSettings.setServiceCall(vString);
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Without this, whitespace after a closing tag would be stored under that element's name.
		preTAG = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text may come in several chunks, and each chunk calls the setter with all text so far,
		// so the last call leaves the full value; e.g. "ab" split as "a","b" sets "a" then "ab".
		text.append(ch, start, length);
		if ("merchantId".equals(preTAG)) {
			// 以下三个节点不做处理
		}

		else if ("ApplicationId".equals(preTAG)) {
		}

		else if ("sdkVersion".equals(preTAG)) {
		} else if ("distributionChannels".equals(preTAG)) {
			pSettings.setDistributionChannels(text.toString());
		} else if ("updateTime".equals(preTAG)) {
			pSettings.setUpdateTime(text.toString());
		} else if ("appName".equals(preTAG)) {
			pSettings.setAppName(text.toString());
		} else if ("appDeveloperName".equals(preTAG)) {
			pSettings.setAppDeveloperName(text.toString());
		} else if ("serviceCall".equals(preTAG)) {
			pSettings.setServiceCall(text.toString());
		} else if ("result".equals(preTAG)) {
			ConfigBean.setConfig(text.toString());
		}

		super.characters(ch, start, length);
	}
}
