/* After attach the view model shows the bind data its UiContext's PhoneBindModel publishes. */
package com.baidu.navisdk.pronavi.icar.ui.phonebind.vm

import android.app.Application
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.RGPhoneCarBindData
import com.baidu.navisdk.pronavi.icar.ui.phonebind.model.PhoneBindModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneBindViewModelTest {
    /**
     * attach links the view model to the UiContext. The forever observer keeps bindData active, so
     * values flow into it without a lifecycle owner.
     */
    private fun attached(ui: UiContext) = PhoneBindViewModel().apply { attach(ui); bindData!!.observeForever {} }

    @Test
    fun attachShowsModelDataAndNullEndNameIsRejected() {
        val model = PhoneBindModel()
        val vm = attached(UiContext().apply { putModel(PhoneBindModel::class.java, model) })
        val data = RGPhoneCarBindData(1, 2, 0, "公司")
        // A value set on the model reaches the view model as the same instance, not a copy.
        model.bindData.value = data
        assertSame(data, vm.bindData!!.value)
        // A null fourth constructor argument is rejected with NullPointerException.
        assertThrows(NullPointerException::class.java) { RGPhoneCarBindData(1, 2, 0, null) }
    }

    @Test
    fun withoutModelBindDataStaysEmpty() {
        // With no PhoneBindModel registered, attach still leaves a non-null bindData, and it holds
        // null.
        assertNull(attached(UiContext()).bindData!!.value)
    }
}
