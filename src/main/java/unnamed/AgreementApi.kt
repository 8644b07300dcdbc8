/*
 * Retrofit service for the agreement links: getAgreements asks the backend for the list of
 * agreement types and their page URLs.
 */
package unnamed

import com.evravio.navigation.jdzndh.activity.SplashActivity
import retrofit2.http.GET

interface AgreementApi {
    @GET("agreements")
    suspend fun getAgreements(): AgreementResponse
}

/** The backend's answer: a status code and, for 200, the agreement list. */
data class AgreementResponse(
    val code: Int,
    val data: List<SplashActivity.AgreementConfigItem>?
)
