// Stand-in for Glide's com.bumptech.glide.request.transition.Transition: how a loaded resource is
// brought on screen (this stand-in shows it at once).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
