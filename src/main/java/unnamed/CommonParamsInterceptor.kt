/*
 * Adds the app's common parameters (channel and version name) to the query of every request.
 */
package unnamed

import com.evravio.navigation.jdzndh.base.BaseNavApp
import okhttp3.Interceptor
import okhttp3.Response

class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("channel", ChannelUtil.getChannel(BaseNavApp.CONTEXT))
            .addQueryParameter("version", VersionUtils.getVersionName())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
