// Stand-in for Glide's com.bumptech.glide.request.target.CustomTarget: a target that is told of
// the loaded resource, a failure and the clearing of its resource.
package com.bumptech.glide.request.target;

public abstract class CustomTarget<T> implements Target<T> {
}
