/*
 * Holds one shared okHttpClient and builds ss0 instances and service objects from it. Each points
 * at the base URL that BaseUrlProvider returns for an apiType.
 */
package unnamed

import java.util.concurrent.TimeUnit

/**
 * HTTP客户端管理器，负责OkHttp和Retrofit的配置
 */
object HttpClientManager {

    // 通用OkHttpClient实例
    val okHttpClient: sd0 =
        sd0.ub9acud37cub2e4ub9acub2e4()
            .다다퍼퍼(CommonParamsInterceptor())
            .에다리퍼에(10L, TimeUnit.SECONDS)
            .다리에에에리리리(10L, TimeUnit.SECONDS)
            .다다리리에다퍼에(10L, TimeUnit.SECONDS)
            .퍼리다에리리퍼(10L, TimeUnit.SECONDS)
            .다다퍼퍼(createLoggingInterceptor())
            .퍼에에퍼퍼리()

    /**
     * 创建Retrofit实例
     */
    fun createRetrofit(apiType: Int): ss0 {
        // Every instance shares okHttpClient, so its interceptors and timeouts apply to all
        // apiTypes.
        return ss0.ub2e4uc5d0uc5d0uc5d0ub9ac()
            .다다퍼퍼(BaseUrlProvider.getBaseUrl(apiType))
            .퍼에리퍼다퍼퍼(okHttpClient)
            .다에에에리(xs0.퍼에에퍼퍼리())
            .퍼에에퍼퍼리()
    }

    /**
     * 创建服务接口实例
     */
    fun <T> createService(apiType: Int, serviceClass: Class<T>): T {
        // A new ss0 is built on every call, and nothing is cached here.
        return createRetrofit(apiType).에다리리다다다에퍼(serviceClass)
    }

    /**
     * 创建日志拦截器
     */
    fun createLoggingInterceptor(): rh0 {
        return rh0().apply {
            // Uses the BASIC level rather than a fuller one.
            다다다리에퍼에리퍼(rh0.ub9acud37cub2e4ub9acub2e4.BASIC)
        }
    }

}
