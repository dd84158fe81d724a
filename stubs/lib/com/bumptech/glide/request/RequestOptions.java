// Stand-in for Glide's com.bumptech.glide.request.RequestOptions: options kept apart from a load
// and applied to it.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
