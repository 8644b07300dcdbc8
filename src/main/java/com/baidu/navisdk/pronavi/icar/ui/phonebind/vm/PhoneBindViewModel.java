/*
 * Relays the phone-car bind data published by the PhoneBindModel in the UI context into this view
 * model's own merged live data, so the UI observes it here. The link is made in attach, after the
 * base class has taken the context. bindData stays empty if attach never runs, or if it runs
 * without a context or model.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind.vm;

import com.baidu.navisdk.pronavi.base.BaseViewModel;
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.RGPhoneCarBindData;
import com.baidu.navisdk.pronavi.icar.ui.phonebind.model.PhoneBindModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;

import androidx.lifecycle.MediatorLiveData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhoneBindViewModel extends BaseViewModel {

    /**
     * 绑定车机的数据
     */
    public final @Nullable MediatorLiveData<RGPhoneCarBindData> bindData = new MediatorLiveData<>();

    public final @Nullable MediatorLiveData<RGPhoneCarBindData> getBindData() {
        return bindData;
    }

    // Forwards the bind data published by the model into this view model's live data
    private void observeBindData() {
        UiContext uiContext = getUiContext();
        if (uiContext != null) {
            PhoneBindModel phoneBindModel = uiContext.getModel(PhoneBindModel.class);
            if (phoneBindModel != null) {
                bindData.addSource(phoneBindModel.getBindData(), data -> bindData.setValue(data));
            }
        }
    }

    @Override
    public void attach(@NotNull UiContext uiContext) {
        // Must run before observeBindData, which reads the context back through getUiContext.
        super.attach(uiContext);
        observeBindData();
    }
}
