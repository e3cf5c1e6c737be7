/*
 * Keeps a microphone array in one of three sensitivity modes, each a fixed set of enabled channel
 * indices, and cycles through them in the order 48, 32, 24 and back. The constructor and
 * switchMode both go through updateChannelMode. It rebuilds the mask in micEnables and reads the
 * device's current settings. Only when the mask differs does it write the mask, the reference mic
 * index and, after delays, the frequency range. getChannelType_init works the other way: it reads
 * the device's mask and matches it against masks rebuilt by createChannelArray to recover
 * currentModelIndex, which indexes both modelNames and displayLabels.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralsarel.micArrSDK.micArrModuleSettingsAdv;
import com.ralsarel.micArrSDK.micArrSDK;
import com.ralsarel.new2025sheng_External_EN_ACI.Xlog.LogUtils;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;

public class ChannelSwitcher {
    /**
     * Sized by the constructor's max and rebuilt in place by each updateChannelMode call; this is
     * the array handed to the SDK when a write happens.
     */
    private boolean[] micEnables;
    private micArrSDK mas;
    /**
     * Parallel to displayLabels and indexed by currentModelIndex; these strings are also the case
     * labels updateChannelMode switches on, so renaming one means renaming the other.
     */
    private String[] modelNames = {"48通道", "32通道", "24通道"};
    private String[] displayLabels = {"高", "中", "低"}; //显示详情 48通道对应高; 32通道对应中; 24通道对应低
    private int currentModelIndex = 0;
    private int _maxChannels=0;
    /**
     * Bound to the main looper, so the delayed frequency-range writes run on the UI thread
     * whichever thread called updateChannelMode.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String statusLabel;


    // 构造函数
    public ChannelSwitcher(int max, micArrSDK mas) {
        this.mas=mas;
        this._maxChannels=max;
        micEnables = new boolean[max];
        //读取当前灵敏度
        currentModelIndex = CommonSetting_static.Companion.getInitsensitivityValue();
        // Applies the stored mode at construction; the SDK mask is written only if the device's
        // current mask differs.
        updateChannelMode(modelNames[currentModelIndex]);
    }

    // 切换模式 切换并且显示出来
    public String switchMode() {
        // 切换到下一个模式
        currentModelIndex = (currentModelIndex + 1) % modelNames.length;
        // 更新通道状态
        updateChannelMode(modelNames[currentModelIndex]);
        return showCurrentStatus(); // 显示当前状态
    }

    // 静默返回当前通道模式对应的标签
    public String getChannelType_init() {
        micArrModuleSettingsAdv advMS = new micArrModuleSettingsAdv();
        // Fills advMS with the device's current settings; its micEnabled array is what gets
        // matched below.
        mas.micArrReadModuleSettingsAdv( advMS );

        // 获取当前的 micEnables 状态
        boolean[] currentEnables = advMS.micEnabled;

        // 生成 48, 32, 24 通道的 boolean 数组
        boolean[] enables48 = createChannelArray(48);
        boolean[] enables32 = createChannelArray(32);
        boolean[] enables24 = createChannelArray(24);

        // 比较当前的 micEnables 和生成的数组
        if (areArraysEqual(currentEnables, enables48)) {
            currentModelIndex = 0;  // 48通道
            return "高";
        } else if (areArraysEqual(currentEnables, enables32)) {
            currentModelIndex = 1;  // 32通道
            return "中";
        } else if (areArraysEqual(currentEnables, enables24)) {
            currentModelIndex = 2;  // 24通道
            return "低";
        } else {
            // No preset matched, so the last known mode is written to the device and its label
            // returned.
            updateChannelMode(modelNames[currentModelIndex]);//未匹配时按当前模式重新写入
            return displayLabels[currentModelIndex];
        }
    }

    /**
     * Builds the mask for a count of 48, 32 or 24 from the same index lists updateChannelMode
     * uses; any other count yields an all-false mask of length _maxChannels.
     */
    private boolean[] createChannelArray(int channelCount) {
        boolean[] mask = new boolean[_maxChannels];

        switch (channelCount) {
            case 48:
                       // 48 通道模式的布局
                setChannelsEnabled_init(mask, new int[]{1, 3, 5,
                        6, 7,
                        9, 10, 11, 12,
                        15, 17, 18, 19,
                        21, 22, 23,
                        24, 27, 28,
                        32,
                        33,

                        37,
                        40, 41,
                        44,
                        47, 49, 51, 53,
                        55,
                        58, 61, 63,
                        67, 71, 72, 73,
                        77, 79, 80, 81,
                        87, 88, 90,
                        100, 120, 126
                }, true);
                break;
            case 32:
                // 32 个通道的布局： 12, 24, 27, 28, 32~33, 37, 40, 41, 44, 47, 49, 51, 53, 55, 58, 61, 63, 67, 71~73, 77, 79~81, 87, 88, 90, 100, 120, 126
                setChannelsEnabled_init(mask, new int[]{12,24,27,
                        28,
                        32,33,
                        37,40,
                        41,
                        44,
                        47,49,51,53,
                        55,58,
                        61,63,
                        67,
                        71,72,73,
                        77,79,80,81,
                        87,88,90,
                        100,
                        120,
                        126}, true);
                break;
            case 24:
                setChannelsEnabled_init(mask, new int[]{
                        27, 28, 32,
                        37, 40,
                        44, 47, 49, 51,
                        55, 58,
                        63, 67,71,
                        73, 77,
                        79, 81, 87, 88, 90,
                        100, 120, 126
                }, true);

                break;
            default:
                break;
        }

        return mask;
    }

    // 设置可用的通道
    private void setChannelsEnabled_init(boolean[] mask, int[] channels, boolean value) {
        for (int channel : channels) {
            // Indices outside the mask are skipped without error, so with a max of 100 the entries
            // 100, 120 and 126 are dropped.
            if (channel >= 0 && channel < mask.length) {
                mask[channel] = value;
            }
        }
    }

    // 切换模式
    private void updateChannelMode(String mode) {
        micArrModuleSettingsAdv advMS = new micArrModuleSettingsAdv();
        // Written alongside the mask; each case sets it to the first index of its own list (1, 12
        // or 27).
        int realIndex=1;//重置当前参考mic
        // Clears micEnables first so only the chosen mode's indices end up true.
        resetAllChannels(); //将所有通道设为不可用

        // The device is read after the local mask is cleared but before it is compared, so the
        // check below reflects the device's actual state.
        mas.micArrReadModuleSettingsAdv(advMS);

        switch (mode) {
            case "32通道":
                // 32个通道 32 个可用  不可用16个
                setChannelsEnabled(new int[]{12,24,27,
                        28,
                        32,33,
                        37,40,
                        41,
                        44,
                        47,49,51,53,
                        55,58,
                        61,63,
                        67,
                        71,72,73,
                        77,79,80,81,
                        87,88,90,
                        100,
                        120,
                        126}, true);
                realIndex=12;
                break;
            case "24通道":
                // 24个通道 24 个可用  不可用24个
                setChannelsEnabled(new int[]{
                        27,28,
                        32,
                        37,40,
                        44,
                        47,49,51,
                        55,58,
                        63,
                        67,71,
                        73,
                        77,79,
                        81,
                        87,88,90,
                        100,
                        120,
                        126
                        }, true);

                realIndex=27;
                break;
            case "48通道":
            // Any mode string other than the two above falls through to this layout.
            default:
                // 48通道模式，未知模式也按此处理
                setChannelsEnabled(new int[]{1,3,5,
                                6,7,
                                9,10,11,12,
                                15,17,18,19,
                                21,22,23,
                                24,27,28,
                                32,33,
                                37,40,41,
                                44,
                                47,49,51,53,
                                55,58,
                                61,63,
                                67,
                                71,72,73,
                                77,79,80,81,
                                87,88,90,
                                100,120,126
                                } , true);
                realIndex=1;
                break;
        }

        //对比是不是相同
        boolean isNotChanged = areArraysEqual(micEnables, advMS.micEnabled);

        if(!isNotChanged){
            //数组不同 执行SDK写入
            mas.micArrWriteMicEnablingStatus(micEnables);
            mas.micArrWriteRefMicIndex(realIndex);

            // The frequency range is sent after 1 s and again after 2 s; each run reads the
            // current min and max from CommonSetting_static when it fires, not when it was
            // scheduled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WriteFreqRange_Channel(CommonSetting_static.Companion.getCurrent_fft_select_min(),CommonSetting_static.Companion.getCurrent_fft_select_max());
                }
            }, 1000);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WriteFreqRange_Channel(CommonSetting_static.Companion.getCurrent_fft_select_min(),CommonSetting_static.Companion.getCurrent_fft_select_max());
                }
            }, 2000);
        }else {
            LogUtils.d("ChannelSwitcherd记录","写入相同，不执行");
            mas.micArrWriteRefMicIndex(realIndex);
        }


    }

    //写入频率范围到mas
    public void WriteFreqRange_Channel(float freq_min, float freq_max) {
        // The SDK call takes one-element arrays, with the high limit passed first and the low
        // limit second.
        float[] _highShutHz_channel = new float[1];
        float[] _lowShutHz_channel = new float[1];

        _highShutHz_channel[0] =  freq_max;
        _lowShutHz_channel[0] = freq_min;

        Log.d("ccccc-change",freq_min+"==="+freq_max);
        mas.micArrWriteFreqRange(_highShutHz_channel, _lowShutHz_channel);
    }


    // 比较两个布尔数组是否相同
    public boolean areArraysEqual(boolean[] a, boolean[] b) {
        // The same reference, including both null, counts as equal; exactly one null does not.
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.length != b.length) return false;

        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    // 返回当前模式对应的显示标签
    private String showCurrentStatus() {
        // Reflects currentModelIndex only, so callers must update the index before asking for the
        // label.
        return displayLabels[currentModelIndex];
    }

    // 将所有通道设置为不可用
    private void resetAllChannels() {
        for (int i = 0; i < micEnables.length; i++) {
            micEnables[i] = false;
        }
    }

    // 设置可用的通道
    private void setChannelsEnabled(int[] channels, boolean value) {
        // Out-of-range indices are ignored, as in setChannelsEnabled_init, but this writes the
        // shared micEnables field instead of a fresh mask.
        for (int channel : channels) {
            if (channel >= 0 && channel < micEnables.length) {
                micEnables[channel] = value;
            }
        }
    }
}
