// Stand-in for Glide's com.bumptech.glide.load.Transformation: changes a loaded resource (here
// given as the resource itself and the size it is wanted at).
package com.bumptech.glide.load;

public interface Transformation<T> {
    T transform(T resource, int outWidth, int outHeight);
}
