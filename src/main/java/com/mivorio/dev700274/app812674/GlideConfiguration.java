package com.mivorio.dev700274.app812674;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
  public GlideConfiguration()
  {
  }

  /**
   * Decode images as ARGB_8888 rather than the lower-quality default format.
   */
  @Override
  public final void a(GlideBuilder builder)
  {
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
