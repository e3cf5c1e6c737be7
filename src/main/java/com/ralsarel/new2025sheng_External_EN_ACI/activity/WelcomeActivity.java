/*
 * Splash screen that shows a full-screen image chosen by the OEM setting from
 * CommonSetting_static. After two seconds it starts CameraActivity and finishes itself. The
 * delayed jump is posted on a main-thread Handler, and onDestroy clears that Handler so a splash
 * closed early does not open the camera screen.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.camera.CameraActivity;
import com.ralsarel.new2025sheng_External_EN_ACI.databinding.ActivityWelcomeBinding;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;

/*
 *  描述: 欢迎界面
 */

public class WelcomeActivity extends BaseActivity {

    private ActivityWelcomeBinding binding;      // 布局绑定
    /**
     * 2000 ms pass between onCreate and the jump.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000 * 2; // 延迟时间
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());

        // 隐藏系统状态栏以实现沉浸式体验
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置布局  欢迎页
        setContentView(binding.getRoot());

        // 设置 Logo
        switch (CommonSetting_static.Companion.getStaticHwFuncOem()) {
            // Values 0 and 1 both show the no-logo image. Values 2 and 4 show the same loading
            // image, and 3 shows its own image. Any other value sets no image here.
            case 1:
            case 0:
                binding.welcomeImg.setImageResource(R.drawable.loading_nologo);
                binding.welcomeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                binding.welcomeImg.setImageResource(R.drawable.loading);
                binding.welcomeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 3:
                binding.welcomeImg.setImageResource(R.drawable.keygoicon_welcome);
                binding.welcomeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 4:
                binding.welcomeImg.setImageResource(R.drawable.loading);
                binding.welcomeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }

        jumpToCameraActivity();
    }

    private void jumpToCameraActivity() {
        // Runs on the main thread after two seconds, unless the screen is destroyed before.
        handler.postDelayed(() -> {
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
            finish(); // 结束欢迎页，用户不能返回到Welcome页面
        }, SPLASH_DELAY_MILLIS);
    }

    /**
     * Only defers to the superclass. The pending jump can still fire while the screen is stopped,
     * since only onDestroy cancels it.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on this handler, including the delayed jump.
        // So leaving within the two seconds opens no camera screen.
        handler.removeCallbacksAndMessages(null);
    }
}
