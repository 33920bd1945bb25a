package com.qualatec.securitypay.bean;

import java.util.List;

/**
 * Reply of the notice list (read from JSON): code "00" and the notices.
 */
public class NoticeResponseVo {

    private String code;
    private List<Notice> notices;

    public String getCode() {
        return code;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public static class Notice {
        private String noticeId;
        private String noticeInfo;

        public String getNoticeId() {
            return noticeId;
        }

        public String getNoticeInfo() {
            return noticeInfo;
        }
    }
}
