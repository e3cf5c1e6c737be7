/*
 * Switches the activity to simplified Chinese when OemUtils.isForceChinese returns true. Before
 * attachment it swaps in a context built from a copied configuration with that locale, and after
 * onCreate it applies the locale again. Otherwise the incoming context is passed on unchanged.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralsarel.new2025sheng_External_EN_ACI.util.OemUtils
import java.util.Locale

open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // 检查是否需要强制使用简体中文
        val context = if (OemUtils.isForceChinese(newBase)) {
            val locale = Locale.SIMPLIFIED_CHINESE
            // Sets the process-wide default locale as well, so locale-dependent formatting outside
            // this context also follows simplified Chinese.
            Locale.setDefault(locale)

            // 创建一份新的配置
            val config = Configuration(newBase.resources.configuration)
            config.setLocale(locale)

            // 创建一个应用了新配置的新 Context
            // 这个新的 Context 会被用于 Activity 的资源加载
            newBase.createConfigurationContext(config)

        } else {
            // 不满足条件，使用原始的 context
            newBase
        }

        // 以最终确定的 context (原始的或修改过的) 来调用父类方法
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 再次检查
        // 这一行确保在 Activity 层面也绑定了新的配置
        if (OemUtils.isForceChinese(this)) {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
            // Changes the existing resources configuration object in place, after super.onCreate
            // has already run on the attached context.
            resources.configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
        }
    }
}
