/*
 * Base for interstitial-ad helpers that run a caller's pending action at a point picked by the
 * subclass's getState(): before showing, after showing, on dismissal, or on dismissal or load
 * failure. showInterstitial stores the action and tries to show the ad, and runPendingAction runs
 * a stored action at most once and then clears it. AdManager.onInterstitialFinished is called when
 * the ad isn't shown, when the state is RUN_AFTER_SHOW, on dismissal and on a failed load. Static
 * fields hold a local-broadcast receiver that records the audio item sent with a paused state
 * while awaitingAudio is set.
 */
package com.mivorio.dev700274.app812674;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase
{
  private Runnable pendingAction;
  
  /**
   * When tryShow fails, the action runs at once even for the dismiss states, so a skipped ad
   * doesn't leave the caller waiting; under RUN_BEFORE_SHOW the action has already run and the
   * second call finds nothing to do.
   */
  public final boolean showInterstitial(Runnable pendingAction)
  {
    this.pendingAction = pendingAction;
    if (getState() == InterstitialState.RUN_BEFORE_SHOW)
    {
      runPendingAction();
    }

    boolean didShow = tryShow();
    if (!didShow || getState() == InterstitialState.RUN_AFTER_SHOW)
    {
      runPendingAction();
      AdManager.onInterstitialFinished();
    }

    return didShow;
  }

  private void runPendingAction()
  {
    if (pendingAction != null)
    {
      pendingAction.run();
      pendingAction = null;
    }
  }

  public static class AudioServiceReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent != null && "".equals(intent.getAction()))
    {
      String action = intent.getStringExtra("");
      AudioPlayback.AudioState state = AudioPlayback.AudioState.valueOf(action);
      switch (state)
      {
        case Playing:
        case Stopped:
        case Preparing:
          break;
        case Paused:
          // Takes the item only while awaitingAudio is set, then clears the flag so later paused
          // broadcasts don't replace it.
          if (awaitingAudio)
          {
            currentAudio = intent.getParcelableExtra("");
            awaitingAudio = false;
          }
          break;
        default:
          break;
      }
    }
  }
}

  /**
   * Removes the receiver through the manager's own unregisterReceiver, which drops every filter
   * it was registered with, so no later broadcast reaches it.
   */
  static void unregisterAudioReceiver()
  {
    if (audioReceiver != null)
    {
      try
      {
        localBroadcastManager.unregisterReceiver(audioReceiver);
      }
      catch (IllegalArgumentException anIae)
      {
        Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + anIae.getMessage());
        anIae.printStackTrace();
      }

      // Nulling the field makes a second call a no-op.
      audioReceiver = null;
    }
  }
  
  static LocalBroadcastManager localBroadcastManager;
  static AudioServiceReceiver audioReceiver;
  static AudioItem currentAudio;
  static boolean awaitingAudio;
  static Context appContext;
  boolean enabledFlag = true;

  protected abstract boolean isLoaded();
  protected abstract boolean isDisplayed();
  protected abstract int getState();
  protected abstract boolean tryShow();
  protected abstract void loadInterstitial();
  protected abstract boolean canShowOn(Activity activity);

  protected final void onAdDismissed()
  {
    if (getState() == InterstitialState.RUN_ON_DISMISS || getState() == InterstitialState.RUN_ON_DISMISS_OR_FAILURE)
    {
      runPendingAction();
    }
    AdManager.onInterstitialFinished();
  }

  /**
   * Only RUN_ON_DISMISS_OR_FAILURE runs the action on a failed load; under RUN_ON_DISMISS it stays
   * pending.
   */
  protected final void onAdLoadFailed()
  {
    if (getState() == InterstitialState.RUN_ON_DISMISS_OR_FAILURE)
    {
      runPendingAction();
    }
    AdManager.onInterstitialFinished();
  }

  protected void onHidden()
  {
  }
}
