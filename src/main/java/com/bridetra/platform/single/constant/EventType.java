package com.bridetra.platform.single.constant;

/** What a pay view asks of the pay container, and what the container's requests answer. */
public enum EventType {
    ET_BackToLastView,
    ET_TransverseToOther,
    ET_TransverseToSMS,
    ET_ConfirmSendSMS,
    ET_GOCMGBView,
    ET_GOCMMMView,
    ET_GOAlipayView,
    ET_GOTencentMMView,
    ET_GOWoShopView,
    ET_GOWoReaderView,
    ET_CM_YBK_VIEW,
    ET_UploadYeeCardPay,
    ET_UploadEndPay,
    ET_StartYeeCardPay,
    ET_EndYeeCardPay
}
