// Stand-in for Glide's com.bumptech.glide.request.target.SimpleTarget: a target that only needs
// onResourceReady.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> implements Target<Z> {
}
