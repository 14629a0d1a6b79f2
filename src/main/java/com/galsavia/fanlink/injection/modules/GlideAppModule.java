package com.galsavia.fanlink.injection.modules;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application Glide module; keeps Glide's default configuration.
 */
public class GlideAppModule extends AppGlideModule {

}
