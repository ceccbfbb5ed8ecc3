package network

/** The interceptor that posts the request parameters as JSON, under the name the captcha uses. */
typealias ParamsInterceptor = JsonPostRequest
