package com.mivorio.dev700274.app812674;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class InterstitialHelperBase
{
  private Runnable pendingAction;
  
  /**
   * The state decides when the pending action runs: before the ad is shown, right after showing
   * it, or later through onAdDismissed or onAdLoadFailed. If nothing was shown, it always runs
   * now.
   */
  public final boolean showInterstitial(Runnable pendingAction)
  {
    this.pendingAction = pendingAction;
    if (getState() == InterstitialState.RUN_BEFORE_SHOW)
    {
      runPendingAction();
      AdManager.onInterstitialFinished();
    }

    boolean didShow = tryShow();
    if (!didShow || getState() == InterstitialState.RUN_AFTER_SHOW)
    {
      runPendingAction();
      AdManager.onInterstitialFinished();
    }

    return didShow;
  }

  /**
   * The action is cleared after it runs, so the several callbacks that can call this never run it
   * twice.
   */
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
          // The parcelable audio is stored only for the first Paused broadcast after a request;
          // awaitingAudio then becomes false.
          if (awaitingAudio)
          {
            currentAudio = intent.<AudioItem>getParcelableExtra("");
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
   * This removes the receiver by editing the manager's internal maps under its lock. Each record
   * is marked dead, and an action list that ends up empty is dropped. Lists are walked backwards
   * so removal by index stays valid.
   */
  static void unregisterAudioReceiver()
  {
    if (audioReceiver != null)
    {
      try
      {
        LocalBroadcastManager lbm = localBroadcastManager;
        BroadcastReceiver r = audioReceiver;
        HashMap<BroadcastReceiver, ArrayList<LocalBroadcastManager.ReceiverRecord> > mReceivers = lbm.a;
        HashMap<String, ArrayList<LocalBroadcastManager.ReceiverRecord> > mActions = lbm.b;

        synchronized (mReceivers)
        {
          ArrayList<LocalBroadcastManager.ReceiverRecord> filters = mReceivers.remove(r);
          if (filters != null)
          {
            for (int i = filters.size() - 1; i >= 0; i--)
            {
              LocalBroadcastManager.ReceiverRecord filter = filters.get(i);
              filter.c = true;

              for (int j = 0; j < filter.a.countActions(); j++)
              {
                String action = filter.a.getAction(j);
                ArrayList<LocalBroadcastManager.ReceiverRecord> entries = mActions.get(action);
                if (entries != null)
                {
                  for (int k = entries.size() - 1; k >= 0; k--)
                  {
                    LocalBroadcastManager.ReceiverRecord entry = entries.get(k);
                    if (entry.b == r)
                    {
                      entry.c = true;
                      entries.remove(k);
                    }
                  }

                  if (entries.size() <= 0)
                  {
                    mActions.remove(action);
                  }
                }
              }
            }
          }
        }
      }
      catch (IllegalArgumentException anIae)
      {
        Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + anIae.getMessage());
        anIae.printStackTrace();
      }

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

  /**
   * The pending action runs on dismissal only in the two on-dismiss states. The finished
   * notification is always sent.
   */
  protected final void onAdDismissed()
  {
    if (getState() == InterstitialState.RUN_ON_DISMISS || getState() == InterstitialState.RUN_ON_DISMISS_OR_FAILURE)
    {
      runPendingAction();
    }
    AdManager.onInterstitialFinished();
  }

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
