package com.cyretor.security_guard_android.widget.picker

import android.app.Activity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

/**
 * The picker comes with the library defaults and no data. The caller supplies the options before
 * showing it.
 */
object PickerUtils {
    /** A picker of options over the activity; confirming hands the chosen positions to the listener. */
    fun buildOptionsPicker(activity: Activity, listener: OnOptionsSelectListener): OptionsPickerView<String> {
        return OptionsPickerBuilder(activity, listener).build()
    }
}
