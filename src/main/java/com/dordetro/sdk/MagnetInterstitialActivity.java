/*
 * Shows one ad step of an impression full screen. onCreate reads the impression id and step key
 * from the launching intent and looks the step up in AdRepository. It then fixes the screen
 * orientation and builds a FrameLayout holding the ad content view, a loading spinner, a close
 * button and a logo, which becomes the content view. A non-fullscreen HTML first step ("0") is
 * wrapped in a centred, sized frame instead of filling the screen. Close and back stay inert until
 * unlock clears the locked flag, and video playback events report the step to the repository and
 * may end the activity through finishAd.
 */
package com.dordetro.sdk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MagnetInterstitialActivity extends Activity {
	/**
	 * Starts true and only unlock clears it; while it is true the close button is hidden and
	 * neither onBackPressed nor the close click finishes the activity.
	 */
	boolean locked = true;
	View rootView;
	View contentView;
	Context activityContext;
	String impressionId;
	ImpressionDetail impressionDetail;
	String adStepKey;
	/**
	 * Set while the logo's fade-in and delayed fade-out are running after a tap on a video ad, so
	 * repeated taps in that window don't restart the animation.
	 */
	boolean logoShown = false;
	MagnetStepType stepType;
	MagnetFormats format;
	Button replayButton;
	SpinnerView loadingView;
	ImageView logoView;
	Button closeButton;
	FrameLayout adFrame;
	
	/**
	 * Built once; later calls return the same button, so isVideo only matters on the first call.
	 */
	private Button createCloseButton(Context context, boolean isVideo)
    {
		if (closeButton== null)
		{
    		closeButton = new Button(context);
    		// Hidden until unlock makes it visible, so a locked ad cannot be dismissed with it.
    		closeButton.setVisibility(View.INVISIBLE);
    		// 32 x 31 dp converted to pixels by display density; at density 2.0 this gives 64 x 62
    		// px.
    		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            		(int)(32 * context.getResources().getDisplayMetrics().density),
            		(int)(31 * context.getResources().getDisplayMetrics().density));
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            
            // These margins are raw pixels, not dp; only the full-screen layout gets the 20 px
            // inset, while the framed HTML ad puts the button in the frame's corner.
            if (isVideo)
            	layoutParams.setMargins(20, 20, 0, 0);
            closeButton.setLayoutParams(layoutParams);
            
    		StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable gradientDrawableThin;
            GradientDrawable gradientDrawableThick;
            Drawable closeImageDrawable = null;
            File closeImageFile = null;
            try
            {
            	// A cached image named "close" in the SDK storage directory replaces the drawn
            	// button; if the directory lookup throws, the drawn fallback below is used.
            	closeImageFile = new File(StorageUtil.getStorageDirectory(getApplicationContext()).toString() + File.separator + "close");
            }catch(Exception ex){closeImageFile = null;}
            if(closeImageFile != null && closeImageFile.exists())
            {
            	closeImageDrawable = Drawable.createFromPath(closeImageFile.toString());
            	stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, closeImageDrawable);
            	stateListDrawable.addState(new int[] { android.R.attr.state_focused }, closeImageDrawable);
            	// The empty state set matches any state, so it is added last; added earlier it
            	// would shadow the pressed and focused entries.
            	stateListDrawable.addState(new int[] { }, closeImageDrawable);
            }
            else 
            {
                // Fallback look: a grey ring with a bold "X", whose stroke widens from 5 to 8 px
                // while pressed.
                gradientDrawableThin = new GradientDrawable();
                gradientDrawableThin.setShape(GradientDrawable.OVAL);
                gradientDrawableThin.mutate();
                gradientDrawableThin.setStroke(5, Color.argb(255, 70, 70, 70));
                gradientDrawableThick = new GradientDrawable();
                gradientDrawableThick.setShape(GradientDrawable.OVAL);
                gradientDrawableThick.mutate();
                gradientDrawableThick.setStroke(8, Color.argb(255, 70, 70, 70));
                
                closeButton.setText("X");
                closeButton.setTypeface(null, Typeface.BOLD);
                closeButton.setTextColor(Color.argb(255, 70, 70, 70));
                stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, gradientDrawableThick);
                stateListDrawable.addState(new int[] { android.R.attr.state_focused }, gradientDrawableThin);
                stateListDrawable.addState(new int[] { }, gradientDrawableThin);
            }
            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
            	closeButton.setBackground(stateListDrawable);
            }
            else
            {
            	closeButton.setBackgroundDrawable(stateListDrawable);
            }
            closeButton.setOnClickListener(new Button.OnClickListener() {
            	public final void onClick(View v)
	            {
            		// Finishes only when unlocked, first reporting a cancellation if this is a
            		// reward video that was never unlocked; the closed notifications below run on
            		// every click.
            		if(!locked)
	                {
            			notifyRewardCancelled();
                        finishAd();
	                }
            		// Both singletons are notified when present, since the same activity serves
            		// reward and interstitial ads.
            		MagnetRewardAd rewardAd =  MagnetRewardAd.getInstance();
            		if (rewardAd!= null)
            			rewardAd.notifyClosed();
            		
            		MagnetInterstitialAd interstitialAd =  MagnetInterstitialAd.getInstance();
            		if (interstitialAd!= null)
            			interstitialAd.notifyClosed();
	            }
            });
            return closeButton;
		}
		return closeButton;
    }
	
	@SuppressWarnings({ "deprecation", "unused" })
	private FrameLayout createAdFrame(Context context, AdStep adStep)
    {
		// Built once and cached like the other views; adStep must be an HtmlAdStep or the casts
		// throw ClassCastException.
		if (adFrame == null)
		{
			adFrame = new FrameLayout(context);
			
			// Creative size in dp scaled to pixels; a 300 x 250 creative at density 2.0 gives a
			// 600 x 500 px frame before padding.
			int frameWidth = (int) (((HtmlAdStep)adStep).getCreative().Size.Width * activityContext.getResources().getDisplayMetrics().density);
			int frameHeight = (int) (((HtmlAdStep)adStep).getCreative().Size.Height * activityContext.getResources().getDisplayMetrics().density);
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics); 
			
			// 51 px of extra room around the creative for the shadow border; the close button and
			// logo sit inside this band.
			int frameSizeOffset = 51;
			boolean showShadow = true;
			
			//adjust frame size if it's greater than device screen
			if(frameWidth + frameSizeOffset > metrics.widthPixels)
			{
				// Shrinks the padding so the frame fits the screen exactly, e.g. screen width 620
				// and frame 600 gives an offset of 20 and no shadow; the height check after it may
				// shrink it further, and it goes negative when the creative is larger than the
				// screen.
				frameSizeOffset = (metrics.widthPixels - frameWidth);
				showShadow = false;
			}
			
			if(frameHeight + frameSizeOffset > metrics.heightPixels)
			{
				frameSizeOffset = (metrics.heightPixels - frameHeight);
				showShadow = false;
			}

			
			FrameLayout.LayoutParams adFrameLayoutParams = new FrameLayout.LayoutParams(frameWidth + frameSizeOffset, frameHeight + frameSizeOffset);
			adFrameLayoutParams.gravity = Gravity.CENTER;
			adFrame.setLayoutParams(adFrameLayoutParams);

			if(showShadow)
			{
				//Add shadow if frame size matches device screen
				try
				{
					// A nine-patch shadow image cached in storage; a missing file or any load
					// error leaves the frame without a background.
					String frameShadowPath = StorageUtil.getStorageDirectory(getApplicationContext()).toString() + File.separator + "shadow.9.png";
					
					Bitmap bitmap = ImageUtil.loadBitmap(new File(frameShadowPath));
					NinePatchDrawable shadowNinePatchDrawable;
					if (bitmap == null)
					{
						shadowNinePatchDrawable = null;
					}
					else
					{
						ImageUtil.NinePatchInfo patchInfo = ImageUtil.getNinePatchInfo(bitmap);
						// The outer 1 px border of a raw .9.png holds the stretch markers, so it
						// is cropped off and the parsed divs become the nine-patch chunk; the
						// empty Rect means no padding.
						shadowNinePatchDrawable = new NinePatchDrawable(activityContext.getResources(), Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2), ImageUtil.buildNinePatchChunk(patchInfo.xDivs, patchInfo.yDivs).array(), new Rect(), null);
					}
		
					if(shadowNinePatchDrawable != null)
					{
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
						{
							adFrame.setBackgroundDrawable(shadowNinePatchDrawable);
						}
						else
						{
							adFrame.setBackground(shadowNinePatchDrawable);
						}
					}
				}catch(Exception ex){}
			}
			
			// Add order sets z-order: spinner at the back, content over it, then the close button
			// and logo on top.
			adFrame.addView(createLoadingView(context));
			adFrame.addView(contentView);
			adFrame.addView(createCloseButton(activityContext, false));
			// Centres the logo in the padding band plus 8 px; an offset of 51 gives 25 + 8 = 33 px
			// from the top and right.
			adFrame.addView(createLogoView(activityContext, (frameSizeOffset/2) + 8));
			
			// 500 ms fade-in; fillAfter keeps the frame fully opaque once the animation ends.
			final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(500);
			animation.setFillAfter(true);
			adFrame.startAnimation(animation);
			
			return adFrame;
		}
		return adFrame;
    }
	
	private ImageView createLogoView(Context context, int margin)
    {
		if (logoView == null)
		{			
			logoView = new ImageView(context);
            logoView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            		(int)(32 * context.getResources().getDisplayMetrics().density),
            		(int)(31 * context.getResources().getDisplayMetrics().density));
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // The same margin is used for top and right, insetting the logo equally from the
            // top-right corner.
            layoutParams.setMargins(0, margin, margin, 0);
            logoView.setLayoutParams(layoutParams);
            
            File logoImageFile = null;  
            try
            {  
            	logoImageFile = new File(StorageUtil.getStorageDirectory(getApplicationContext()).toString() + File.separator + "magnetLogo");
            }catch(Exception ex){logoImageFile = null;}  
            // Without a cached "magnetLogo" file the view is set GONE, so it takes no space in the
            // layout.
            if(logoImageFile != null && logoImageFile.exists())
            {
            	Drawable logoDrawable = Drawable.createFromPath(logoImageFile.toString());
            	logoView.setImageDrawable(logoDrawable);
            }
            else
            	logoView.setVisibility(View.GONE);
            
            // Video ads dim the logo to 20% at once: a zero-duration animation with fillAfter
            // holds that alpha until the parent's tap handler brightens it. format must already be
            // set, which onCreate does before building views.
            if (format.equals(MagnetFormats.Video))
            {
            	AlphaAnimation hideAnimation = new AlphaAnimation(0.2f, 0.2f);
            	hideAnimation.setDuration(0);
            	hideAnimation.setFillAfter(true);
            	logoView.startAnimation(hideAnimation);
            }
            
            return logoView;
		}
		return logoView;
    }
	
	private SpinnerView createLoadingView(Context context)
    {
		if (loadingView== null)
		{
			loadingView = new SpinnerView(context);            
			// 90 dp square, centred in its parent.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					(int)(90 * activityContext.getResources().getDisplayMetrics().density),
					(int)(90 * activityContext.getResources().getDisplayMetrics().density));
			layoutParams.gravity = Gravity.CENTER;
			
			loadingView.setLayoutParams(layoutParams);
			
			// After 500 ms the spinner grows from zero to full scale over 300 ms, then its started
			// flag is set and a redraw is forced.
			final Handler handler = new Handler();
    		handler.postDelayed(new Runnable() {
				public final void run()
	            {
					// Property animators need API 11; older devices skip the grow effect but still
					// start the spinner.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	                {
	                	final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(loadingView, "scaleX", new float[] {0f, 1f});
	                	final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(loadingView, "scaleY", new float[] {0f, 1f});
	                	scaleXAnimator.setDuration(300);
	                	scaleXAnimator.setInterpolator(new LinearInterpolator());
	                	scaleYAnimator.setDuration(300);
	                	scaleYAnimator.setInterpolator(new LinearInterpolator());
	                	final AnimatorSet growAnimatorSet = new AnimatorSet();
	                	growAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
	                	growAnimatorSet.start();
	                }
	                loadingView.started = true;
	                loadingView.invalidate();
	            }
			}, 500);
			
            return loadingView;
		}
		return loadingView;
    }
	
	/**
	 * Relies on closeButton already existing, which holds because both callers (onCreate for an
	 * already unlocked step, and the video onUnlock callback) run after the views are added.
	 */
	final void unlock()
    {
        locked = false;
        closeButton.setVisibility(View.VISIBLE);
    }
	
	private View createReplayButton(Context context)
    {
		if (replayButton == null)
		{
			replayButton = new Button(context);
			replayButton.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            		(int)(32 * context.getResources().getDisplayMetrics().density),
            		(int)(32 * context.getResources().getDisplayMetrics().density));
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            
            // Sits to the right of a 32 dp close button plus 40 px, and 17 px from the top.
            layoutParams.setMargins((int)(32 * context.getResources().getDisplayMetrics().density) + 40, 17, 0, 0);
            replayButton.setLayoutParams(layoutParams);
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable replayImageDrawable = null;
            File replayImageFile = null;
            try
            {
            	replayImageFile = new File(StorageUtil.getStorageDirectory(getApplicationContext()).toString() + File.separator + "replay");
            }catch(Exception ex){replayImageFile = null;}
            // Without a cached "replay" image the state list gets no entries, so the button is
            // drawn with no background.
            if(replayImageFile != null && replayImageFile.exists())
            {
            	replayImageDrawable = Drawable.createFromPath(replayImageFile.toString());
            	stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, replayImageDrawable);
            	stateListDrawable.addState(new int[] { android.R.attr.state_focused }, replayImageDrawable);
            	stateListDrawable.addState(new int[] { }, replayImageDrawable);
            }
            
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
            	replayButton.setBackground(stateListDrawable);
            }
            else
            {
            	replayButton.setBackgroundDrawable(stateListDrawable);
            }
            
            replayButton.setOnClickListener(new Button.OnClickListener() {
            	public final void onClick(View v)
	            {
            		SdkLifecycle.onAdClosed();
            		if (format.equals(MagnetFormats.Html))
				    	{
            			// Re-shows the previous step (key minus one, e.g. "2" shows "1") before
            			// closing this activity; adStepKey must parse as an integer.
            			AdRepository.INSTANCE.showStep(null, null, impressionDetail, String.valueOf(Integer.valueOf(adStepKey) - 1), activityContext);
				    	}
            		finish();
	            }
            });
            return replayButton;
		}
		return replayButton;
		
    }
	
	/**
	 * Shared exit for back, close and the video OnView event; a video step is marked finished in
	 * the repository before the activity ends.
	 */
	final void finishAd()
    {
		SdkLifecycle.onAdClosed();
		if (format.equals(MagnetFormats.Video))
		{
			AdRepository.INSTANCE.finishStep(impressionDetail, adStepKey, activityContext);
		}
		
    	finish();
    }
	
	/**
	 * Only a video step that was never unlocked counts as a cancelled reward; error code 1 is
	 * passed to the reward singleton if one exists.
	 */
	private void notifyRewardCancelled()
	{
		if (format.equals(MagnetFormats.Video) && !impressionDetail.getStep(adStepKey).isUnlocked())
		{
			MagnetRewardAd rewardAd =  MagnetRewardAd.getInstance();
	        if(rewardAd != null)
            {
                List<Errors> errorList = new ArrayList<Errors>();
                errorList.add(new Errors(1, "User closes the reward ad"));
                MagnetErrors magnetErrors = new MagnetErrors();
                magnetErrors.setErrors(errorList);
                rewardAd.notifyError(magnetErrors);
            }
		}
	}
	
	@Override
    public void onBackPressed()
    {
        // While locked, back is swallowed entirely and the activity stays open.
        if(!locked)
        {
        	 // Releases the video player before the references are dropped, so playback stops
        	 // before the activity goes away.
        	 if(contentView instanceof AdVideoView)
             {
             	((AdVideoView)contentView).release();
             }
        	 
        	 contentView = null;
             rootView = null;
             
        	 notifyRewardCancelled();
             finishAd();
        	 super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	 super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
         activityContext = this;
         
         // The step must exist in the repository and be an HtmlAdStep, since it is cast to one
         // below whatever its format.
         impressionId = getIntent().getStringExtra("EXTRA_IMPRESSION_ID");
         
         impressionDetail = AdRepository.INSTANCE.getImpression(impressionId);
         
         adStepKey = getIntent().getStringExtra("EXTRA_ADSTEP_KEY");
         stepType = impressionDetail.getStep(adStepKey).getStepType();
         format = impressionDetail.getStep(adStepKey).getFormat();
         
         
         
         MagnetOrientation orientation = ((HtmlAdStep)impressionDetail.getStep(adStepKey)).getOrientation();
         WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
         // The current rotation picks between the normal and reverse variant, so locking the
         // orientation doesn't flip the screen; a device at ROTATION_270 stays in reverse
         // landscape.
         int displayRotation = wm.getDefaultDisplay().getRotation();
         
         // Any other orientation value leaves the requested orientation unchanged.
         switch(orientation)
         {
                case Landscape:
                	if(displayRotation == Surface.ROTATION_270)
                		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                	else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Portrait:
                	if(displayRotation == Surface.ROTATION_180)
                		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                	else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
         }
         
         FrameLayout parent;
         
         
         //root layout of activity which holds everything
         parent = new FrameLayout(activityContext);
         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
         parent.setLayoutParams(lp);
         parent.removeAllViews();
         // Both colour strings come from ColorConfig and go through Color.parseColor, which throws
         // on a malformed string.
         if (((HtmlAdStep)impressionDetail.getStep(adStepKey)).isFullScreen())
      		parent.setBackgroundColor(Color.parseColor(ColorConfig.fullScreenBackgroundColor));
 	 	 else
 	 		 parent.setBackgroundColor(Color.parseColor(ColorConfig.frameBackgroundColor));
         
         
         // Only video content gets the event listener; other views get no callbacks here.
         contentView = AdViewFactory.createView(null, impressionDetail, adStepKey, activityContext);
         if (contentView instanceof AdVideoView)
         {
        	 ((AdVideoView) contentView).setEventListener(new AdEventListener() {
        		 @Override
        		 public final void onView()
        		 {
        		 //get last step
         		AdStep currStep = impressionDetail.getStep(adStepKey);
         		
         		//check for OnView event
         		StepEvents currentEvent = StepEvents.OnView;
                 // Reports the step when its trigger is OnView or it is a video, stamping the
                 // activation time in seconds; then a video step's view event closes the activity
                 // through finishAd.
                 if (currStep.getTriggerEvent().equals(currentEvent) || currStep.getFormat().equals(MagnetFormats.Video) && currentEvent.equals(StepEvents.OnView))
                 {
                 	//update last activated step, to able to retry in faulty requests
	               	currStep.setActivatedTime(System.currentTimeMillis() /1000);
	               	AdRepository.INSTANCE.reportStep(impressionDetail, adStepKey, getApplicationContext());
                 }
                 
                 switch(currentEvent)
                 {
                     case OnView:
                         if (currStep.getFormat().equals(MagnetFormats.Video))
                        	 finishAd();
                         break;
                 }
        		 }

				@Override
				public void onLoad() {
					//get last step
	         		AdStep currStep = impressionDetail.getStep(adStepKey);
	         		
	         		StepEvents currentEvent = StepEvents.OnLoad;
	                 // The second condition needs OnView, so here only a step triggered on OnLoad
	                 // is reported; the switch has no OnLoad case, so nothing else follows.
	                 if (currStep.getTriggerEvent().equals(currentEvent) || currStep.getFormat().equals(MagnetFormats.Video) && currentEvent.equals(StepEvents.OnView))
	                 {
	                 	//update last activated step, to able to retry in faulty requests
		               	currStep.setActivatedTime(System.currentTimeMillis() /1000);
		               	AdRepository.INSTANCE.reportStep(impressionDetail, adStepKey, getApplicationContext());
	                 }
	                 
	                 switch(currentEvent)
	                 {
	                     case OnView:
	                         if (currStep.getFormat().equals(MagnetFormats.Video))
	                        	 finishAd();
	                         break;
	                 }
				}

				@Override
				public void onUnlock() {
					// Unlocks before reporting, which shows the close button and enables back.
					unlock();
					
					//get last step
	         		AdStep currStep = impressionDetail.getStep(adStepKey);
	         		StepEvents currentEvent = StepEvents.OnUnLock;
	                 // Only a step whose trigger is OnUnLock is reported here.
	                 if (currStep.getTriggerEvent().equals(currentEvent) || currStep.getFormat().equals(MagnetFormats.Video) && currentEvent.equals(StepEvents.OnView))
	                 {
	                 	//update last activated step, to able to retry in faulty requests
		               	currStep.setActivatedTime(System.currentTimeMillis() /1000);
		               	AdRepository.INSTANCE.reportStep(impressionDetail, adStepKey, getApplicationContext());
	                 }
	                 
	                 switch(currentEvent)
	                 {
	                     case OnView:
	                         if (currStep.getFormat().equals(MagnetFormats.Video))
	                        	 finishAd();
	                         break;
	                 }
				}  
			});
         }
         
         // A null view from the factory closes the activity at once; the instanceof test above is
         // false for null, so no listener is attached.
         if (contentView == null)
         {
        	 finish();
        	 return;
         }
         
        
         
         // Step "0" decides the framing: only a non-fullscreen HTML first step goes in the sized
         // frame, and every other case stacks the views full screen with the close button inset by
         // 20 px.
         AdStep adstep = impressionDetail.getStep("0");
         if (format.equals(MagnetFormats.Html) && adStepKey.equals("0") && !((HtmlAdStep)adstep).isFullScreen())
			 parent.addView(createAdFrame(activityContext, adstep));
		 else
		 {
	         parent.addView(createLoadingView(activityContext));
	         parent.addView(contentView);
	         parent.addView(createCloseButton(activityContext, true));
	         parent.addView(createLogoView(activityContext, 20));
		 }
         
         // An HTML step that follows a video step gets a replay button; key "1" checks the format
         // of step "0".
         if (format.equals(MagnetFormats.Html) && !adStepKey.equals("0") && impressionDetail.getStep(String.valueOf(Integer.valueOf(adStepKey)-1)).getFormat().equals(MagnetFormats.Video))
         {
         	parent.addView(this.createReplayButton(activityContext));
         }//check if prevstep is from video
         
         parent.setVisibility(View.VISIBLE);
         parent.setClickable(true);
         // Tapping a video ad brightens the logo from 20% to full over 200 ms and fades it back
         // over 1 s after 3 s; logoShown blocks retriggering meanwhile.
         parent.setOnClickListener(new View.OnClickListener() {
	            public final void onClick(View v)
	            {
	            	if (format.equals(MagnetFormats.Video) && !logoShown)
		        	{
	            		AlphaAnimation showAnimation = new AlphaAnimation(0.2f, 1.0f);
		            	showAnimation.setDuration(200);
		            	showAnimation.setFillAfter(true);
		            	logoView.startAnimation(showAnimation);
		            	logoShown = true;
		            	
		            	Handler handler = new Handler();
		            	handler.postDelayed(new Runnable()
		            	{
			            	public final void run()
			            	{
			            		 AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.2f);
			                 	hideAnimation.setDuration(1000);
			                 	hideAnimation.setFillAfter(true);
			                 	logoView.startAnimation(hideAnimation);
			                 	logoShown = false;
			            	}
		            	}, 3000);
		        	}
	            }
        });
         
         rootView = parent;
         setContentView(rootView);
         
         // A step already unlocked in the repository shows the close button right away.
         if (impressionDetail.getStep(adStepKey).isUnlocked())
         {
        	 unlock();
         }
    }
    

    @Override
    protected void onDestroy()
    {
        // Same cleanup as back, but run on every destruction path so the video player is always
        // released.
        if(contentView instanceof AdVideoView)
        {
        	((AdVideoView)contentView).release();
        }
        
        contentView =null;
        rootView = null;
        
        super.onDestroy();
    }
}
