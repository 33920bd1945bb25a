package com.bridetra.platform.single.payment.channel;

import android.content.Context;

import com.bridetra.platform.single.config.ChannelConfig;
import com.bridetra.platform.single.config.SmsCode;
import com.bridetra.platform.single.data.ChannelConfigManager;
import com.bridetra.platform.single.data.ChannelMatcher;
import com.bridetra.platform.single.data.ChannelProvider;
import com.bridetra.platform.single.data.LocalDataManager;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.ChannelInfo;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.model.pay.PayResult;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.DeviceIdUtils;
import com.bridetra.platform.single.util.PhoneInfoUtil;
import com.bridetra.platform.single.util.Prefs;

import java.util.List;

/**
 * 支付通道路由器
 * 负责根据SIM卡运营商、配置和月度统计选择支付通道
 */
public class PayChannelRouter {

    /**
     * 从多个备选通道中选择第一个可用的短信通道
     */
    private PayResult selectChannel(Context context, String productKey,
                                    String amount, String exclude) {
        PayResult result = new PayResult();
        ChannelConfigManager configManager = ChannelConfigManager.getInstance(context);
        List<ChannelConfig> configs = configManager.getConfigs(productKey);

        if (configs != null && configs.size() != 0) {
            int count = configs.size();
            boolean reachedExclude = false;

            for (int i = 0; i < count; i++) {
                ChannelConfig config = configs.get(i);
                String channel = config.getChannel();

                if (exclude == null) {
                    if (!isChannelThrottled(channel, productKey, amount)) {
                        SmsCode code = config.itemsByAmount.get(productKey);
                        if (code != null) {
                            return fillSmsResult(result, code, channel);
                        }
                    }
                } else if (!reachedExclude) {
                    if (exclude.equals(channel)) {
                        reachedExclude = true;
                    }
                } else if (!isChannelThrottled(channel, productKey, amount)) {
                    SmsCode code = config.itemsByAmount.get(productKey);
                    if (code != null) {
                        return fillSmsResult(result, code, channel);
                    }
                }
            }
        }
        return fillOtherResult(result, productKey);
    }

    private PayResult fillSmsResult(PayResult result, SmsCode code, String channel) {
        if ("cu_wostore".equals(channel)) {
            result.setViewType(ViewType.VT_PayWoShopView);
            result.setChannel("cu_wostore");
        } else {
            result.setViewType(ViewType.VT_PayMainSMSView);
            result.setChannel(channel);
        }
        result.setSmsCode(code);
        return result;
    }

    private PayResult fillOtherResult(PayResult result, String productKey) {
        result.setChannel("");
        result.setViewType(ViewType.VT_PayMainOtherView);
        result.setYeepayEnabled(hasCachedOrder(productKey));
        return result;
    }

    /**
     * 移动运营商SDK通道路由
     * 根据配置顺序依次尝试，默认顺序为 MM → GB → MDO → YBKCM
     */
    private boolean tryCarrierChannels(PayResult result, Context context,
                                       String productKey, ChannelInfo info,
                                       String amount,
                                       DKCMMdoData mdoData,
                                       DKCMMMData mmData,
                                       DKCMGBData gbData,
                                       DKCMYBKData ybkData) {
        if (!"cm".equals(DKSingleSDKSettings.PHONE_MNC)) {
            return false;
        }

        Prefs prefs = Prefs.getInstance(context);
        String[] channels = new String[4];
        String seq = prefs.getString("dk_sequence_of_mobile_billing");
        if (seq == null || "".equals(seq)) {
            channels[0] = "MM";
            channels[1] = "gb_sdk";
            channels[2] = "mdo";
            channels[3] = "ybkcm";
        } else {
            channels = seq.split(",");
        }

        // 读取各通道开关标记
        int flagMM = prefs.getInt("dk_flag_support_mm", -1);
        int flagGB = prefs.getInt("dk_flag_support_gb_sdk", -1);
        int flagMDO = prefs.getInt("dk_flag_support_mdo", -1);
        int flagYBK = prefs.getInt("dk_flag_support_ybk_sdk", -1);

        for (int i = 0; i < channels.length; i++) {
            String channel = channels[i];

            if ("MM".equals(channel)
                    && DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK
                    && mmData != null) {
                if ((flagMM == 1 || flagMM == -1)
                        && !isChannelThrottled(channel, productKey, amount)) {
                    return fillChannelResult(result, channel, info,
                            mdoData, mmData, gbData, ybkData);
                }
            } else if ("gb_sdk".equals(channel)
                    && DKSingleSDKSettings.GAMEBASE_SDK_INIT_IS_OK
                    && gbData != null) {
                if ((flagGB == 1 || flagGB == -1)
                        && !isChannelThrottled(channel, productKey, amount)) {
                    return fillChannelResult(result, channel, info,
                            mdoData, mmData, gbData, ybkData);
                }
            } else if ("mdo".equals(channel)) {
                if ((flagMDO != -1 || mdoData == null)) {
                    if (info == null || !"mdo".equals(info.getChannelType())) {
                        continue;
                    }
                }
                if (!isChannelThrottled(channel, productKey, amount)) {
                    return fillChannelResult(result, channel, info,
                            mdoData, mmData, gbData, ybkData);
                }
            } else if ("ybkcm".equals(channel)
                    && (flagYBK == 1 || flagYBK == -1)
                    && ybkData != null) {
                if (!isChannelThrottled(channel, productKey, amount)) {
                    return fillChannelResult(result, channel, info,
                            mdoData, mmData, gbData, ybkData);
                }
            }
        }
        return false;
    }

    private boolean fillChannelResult(PayResult result, String channel,
                                      ChannelInfo info,
                                      DKCMMdoData mdoData,
                                      DKCMMMData mmData,
                                      DKCMGBData gbData,
                                      DKCMYBKData ybkData) {
        if ("MM".equals(channel)) {
            result.setMmData(mmData);
            result.setYeepayEnabled(false);
            result.setChannel(channel);
            result.setViewType(ViewType.VT_PayCMMMView);
        } else if ("gb_sdk".equals(channel)) {
            result.setMmData(null);
            result.setGbData(gbData);
            result.setYeepayEnabled(false);
            result.setChannel(channel);
            result.setViewType(ViewType.VT_PayCMGBView);
        } else if ("mdo".equals(channel)) {
            if (info != null
                    && !"".equals(info.getDest())
                    && !"".equals(info.getCode())) {
                DKCMMdoData data = new DKCMMdoData(
                        info.getProductId(), info.getPrice(), info.getCode(), info.getDest(),
                        mdoData != null ? mdoData.getChannelNum() : "");
                result.setMdoData(data);
            } else if (mdoData != null) {
                result.setMdoData(mdoData);
            } else {
                return false;
            }
            result.setMmData(null);
            result.setGbData(null);
            result.setYeepayEnabled(false);
            result.setChannel(channel);
            result.setViewType(ViewType.VT_PayMainSMSView);
        } else if ("ybkcm".equals(channel)) {
            result.setMmData(null);
            result.setGbData(null);
            result.setYbkData(ybkData);
            result.setYeepayEnabled(false);
            result.setChannel(channel);
            result.setViewType(ViewType.VT_PayYBKView);
        } else {
            return false;
        }
        return true;
    }

    private boolean isChannelThrottled(String channel, String amount,
                                       String productKey) {
        Prefs prefs = Prefs.getInstance(
                SdkInitManager.getInstance().getStatsHelper().getPayActivity());
        int limit = prefs.getInt(
                DateUtil.makeKey(productKey, channel), -1);

        if (limit == -1) {
            if ("cm".equals(DKSingleSDKSettings.PHONE_MNC)) {
                if ("MM".equals(channel)) {
                    limit = 300;
                } else if (!"gb_sdk".equals(channel)) {
                    if ("mdo".equals(channel)) {
                        limit = 50;
                    } else if ("ybkcm".equals(channel)) {
                        limit = 200;
                    } else {
                        limit = 50;
                    }
                } else {
                    limit = 100;
                }
            } else if ("cu".equals(DKSingleSDKSettings.PHONE_MNC)) {
                limit = 50;
            } else {
                limit = 100;
            }
        }

        String month = DateUtil.currentMonth();
        String simOp = PhoneInfoUtil.getOperator(
                SdkInitManager.getInstance().getStatsHelper().getPayActivity());
        double used = LocalDataManager.getInstance(
                SdkInitManager.getInstance().getStatsHelper().getPayActivity())
                .getUsedAmount(month, simOp, channel, productKey);
        double total = Double.valueOf(amount);
        return !(used < limit && used + total <= limit);
    }

    private boolean hasCachedOrder(String productKey) {
        ChannelConfig config = ChannelProvider.getInstance(
                SdkInitManager.getInstance().getStatsHelper().getPayActivity()).findConfig();
        return config != null && config.itemsByAmount.get(productKey) != null;
    }

    public PayResult createOtherResult(String productKey) {
        PayResult result = new PayResult();
        result.setChannel("");
        result.setViewType(ViewType.VT_PayMainOtherView);
        result.setYeepayEnabled(hasCachedOrder(productKey));
        return result;
    }

    /**
     * 选择支付通道
     * 优先使用config匹配的配置，如果超过月度限额则自动切换一个可用的备用通道
     *
     * @return 选择结果PayResult，包含使用的通道类型
     */
    public PayResult resolvePayChannel(String channelFilter,
                                       String amount,
                                       DKCMMdoData mdoData,
                                       DKCMMMData mmData,
                                       DKCMGBData gbData,
                                       DKCMYBKData ybkData,
                                       String manualChannel) {
        PayResult result = new PayResult();
        DKContainerActivity activity = SdkInitManager.getInstance().getStatsHelper().getPayActivity();

        if (!PhoneInfoUtil.isSimReady(activity) || "qpfangshua".equals(manualChannel)) {
            result.setChannel("");
            result.setViewType(ViewType.VT_PayMainOtherView);
            result.setYeepayEnabled(hasCachedOrder(amount));
            return result;
        }

        ChannelInfo info = ChannelMatcher.getInstance(activity)
                .match(channelFilter, amount, DKSingleSDKSettings.PHONE_MNC);
        String deviceId = DeviceIdUtils.getDeviceId(activity);

        // 尝试MM/GB/MDO/YBKCM运营商通道（由配置sequence决定优先级）
        if (tryCarrierChannels(result, activity, amount, info, deviceId,
                mdoData, mmData, gbData, ybkData)) {
            return result;
        }

        if (info != null && (!"".equals(info.getDest()) || !"".equals(info.getCode()))) {
            String type = info.getChannelType();
            if (type != null && !"".equals(type) && !"other".equals(type)) {
                if (type.equals("mdo")) {
                    result = selectChannel(activity, amount, deviceId, null);
                    result.setMdoData(null);
                } else if (isChannelThrottled(type, info.getPrice(), deviceId)) {
                    result = selectChannel(activity, amount, deviceId, type);
                    result.setMdoData(null);
                } else {
                    if ("cu_wostore".equals(type)) {
                        result.setViewType(ViewType.VT_PayWoShopView);
                        result.setChannel("cu_wostore");
                    } else {
                        result.setViewType(ViewType.VT_PayMainSMSView);
                        result.setChannel(type);
                    }
                    result.setSmsCode(new SmsCode(amount, info.getCode(), info.getDest(), info.getChannelType()));
                }
            } else {
                result.setChannel("");
                result.setViewType(ViewType.VT_PayMainOtherView);
                result.setMdoData(null);
                result.setYeepayEnabled(hasCachedOrder(amount));
            }
        } else {
            result = selectChannel(activity, amount, deviceId, null);
            result.setMdoData(null);
        }
        return result;
    }
}
