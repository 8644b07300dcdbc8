/*
 * The UI context's phone-car bind model: publishes the current bind data through bindData.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind.model

import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.RGPhoneCarBindData

class PhoneBindModel {
    val bindData = MutableLiveData<RGPhoneCarBindData>()
}
