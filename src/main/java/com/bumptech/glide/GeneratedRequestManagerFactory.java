/*
 * Supplies Glide's request manager retriever with a factory whose build step wraps the given Glide
 * instance, lifecycle, tree node and context in a GlideRequests, so the managers Glide hands out
 * can be cast to the app's typed request API.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.galsavia.fanlink.injection.modules.GlideRequests;

/**
 * Generated with the app's Glide module: makes each RequestManager a GlideRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
