/*
 * Glide module that makes image decoding prefer 32-bit ARGB_8888 bitmaps over lower-bit formats,
 * using more memory for better quality, and registers no extra components.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule
{
  public GlideConfiguration()
  {
  }

  @Override
  public final void applyOptions(Context context, GlideBuilder builder)
  {
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public final void registerComponents(Context context, Glide glide)
  {
  }
}
