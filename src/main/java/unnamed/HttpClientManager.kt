/*
 * Holds one shared okHttpClient and builds Retrofit instances and service objects from it. Each points
 * at the base URL that BaseUrlProvider returns for an apiType.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * HTTP客户端管理器，负责OkHttp和Retrofit的配置
 */
object HttpClientManager {

    // 通用OkHttpClient实例
    val okHttpClient: OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(CommonParamsInterceptor())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .callTimeout(10L, TimeUnit.SECONDS)
            .addInterceptor(createLoggingInterceptor())
            .build()

    /**
     * 创建Retrofit实例
     */
    fun createRetrofit(apiType: Int): Retrofit {
        // Every instance shares okHttpClient, so its interceptors and timeouts apply to all
        // apiTypes.
        return Retrofit.Builder()
            .baseUrl(BaseUrlProvider.getBaseUrl(apiType))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 创建服务接口实例
     */
    fun <T> createService(apiType: Int, serviceClass: Class<T>): T {
        // A new Retrofit is built on every call, and nothing is cached here.
        return createRetrofit(apiType).create(serviceClass)
    }

    /**
     * 创建日志拦截器
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Uses the BASIC level rather than a fuller one.
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }

}
