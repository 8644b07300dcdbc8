/*
 * Persists whether the user agreed, as a boolean in the app_config preferences.
 */
package unnamed

object AppConfigStore {
    const val appConfigName = "app_config"
    const val agreementStatusKey = "agreement_status"
    fun setAgreementStatus(agreed: Boolean) {
        SpHelper.getPrefs(appConfigName).putBoolean(agreementStatusKey, agreed)
    }

    fun getAgreementStatus(): Boolean {
        // Before any setAgreementStatus call, this reads false.
        return SpHelper.getPrefs(appConfigName).getBoolean(agreementStatusKey,false)

    }

}
