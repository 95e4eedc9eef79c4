/*
 * Shows a swipeable image tutorial whose content and exit depend on the page_type extra.
 * FromDrafting shows the single coach-marks image and any other type the four intro images; the
 * adapter reads pageType when built, so onCreate sets it first. Reaching the last page reveals the
 * done button, and pressing it clears the matching tutorial preference and, for splash or sign-in
 * callers, opens the next screen.
 */
package com.bralevia.fantasyfist.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bralevia.fantasyfist.app.widget.CirclePageIndicator;

public class TutorialActivity  extends AppCompatActivity{

	/**
	 * Intro images, four pages.
	 */
	int[] mResources;
	/**
	 * Drafting coach marks, one page.
	 */
	int[] dResources;
	private RelativeLayout relDone;
	/**
	 * Chooses both the image set and the exit route; onCreate replaces it with the page_type
	 * extra.
	 */
	private String pageType = "";

	{
		mResources= new int[]{
				R.drawable.first,
				R.drawable.second,
				R.drawable.third,
				R.drawable.fourth,
		};

		dResources= new int[]{
				R.drawable.coach_marks,
		};

	}
	/**
	 * Adapter whose page keys are the inflated views themselves, one per image in the chosen
	 * array.
	 */
	public class CustomPage extends PagerAdapter
	{
		Context mContext;
		LayoutInflater mLayoutInflater;
		int size = 0;

		/**
		 * The page count is fixed here, 1 for FromDrafting and 4 otherwise, and does not follow
		 * later changes to pageType.
		 */
		public CustomPage(Context context){
			mContext=context;
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (pageType.equalsIgnoreCase("FromDrafting")) {
				size = dResources.length;
			}else{
				size = mResources.length;
			}
		}
		@Override
		public int getCount() {
			return size;
		}

		/**
		 * instantiateItem returns the view as its key, so an identity check is enough.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View itemView = mLayoutInflater.inflate(R.layout.activity_custom_tutorial, container, false);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.iv_tutorial);

			// An OutOfMemoryError while decoding is printed, and the view is returned without
			// being added to the container.
			try {
				System.gc();
				if (pageType.equalsIgnoreCase("FromDrafting")) {
					imageView.setImageResource(dResources[position]);
				}else{
					imageView.setImageResource(mResources[position]);
				}
				System.gc();
				container.addView(itemView);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			return itemView;
		}
		/**
		 * Removes the view that instantiateItem returned for this position.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		Application mApplication = (Application) getApplication();
		Tracker mTracker = mApplication.getDefaultTracker();
		mTracker.setScreenName("TutorialActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		try {

			pageType = getIntent().getStringExtra("page_type");
			ViewPager viewPager = (ViewPager) findViewById(R.id.vp_image);
			// pageType must already be set here, because the adapter's constructor reads it.
			viewPager.setAdapter(new CustomPage(this));
			CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicatorTutorial);
			circlePageIndicator.setViewPager(viewPager);

			relDone=(RelativeLayout)findViewById(R.id.rel_tutorial_button);
			Button btnDone=(Button)findViewById(R.id.btn_tutorial_ok);
			btnDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Clears the flag that made this tutorial appear: the draft flag for
					// FromDrafting, the splash flag for every other type.
					if (pageType.equalsIgnoreCase("FromDrafting")) {
						Application.preferences.setIsDraftTutorial(false);
					}else{
						Application.preferences.setIsSplashTutorial(false);
					}

					// Only the sign-in and splash page types navigate; drafting just closes the
					// tutorial.
					if (pageType.equalsIgnoreCase("page_type_sign_in")) {
						Intent intSignIn = new Intent(TutorialActivity.this,SignInActivity.class);
						startActivity(intSignIn);
						finish();
					}
					else if (pageType.equalsIgnoreCase("page_type_splash")) {
						// Same routing as the splash timer: home if signed in, else sign-in, both
						// tagged page_type_splash.
						if (Application.preferences.getIsSignedIn()) {
							Intent intHome = new Intent(TutorialActivity.this,HomeActivity.class);
							intHome.putExtra("page_type", "page_type_splash");
							startActivity(intHome);
							finish();
						}
						else
						{
							Intent intSignIn = new Intent(TutorialActivity.this,SignInActivity.class);
							intSignIn.putExtra("page_type", "page_type_splash");
							startActivity(intSignIn);
							finish();
						}
					}
					else if (pageType.equalsIgnoreCase("FromDrafting")) {
						finish();
					}
				}
			});

			// Uses onPageScrolled so visibility updates on every scroll frame, not only once a
			// page settles.
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					// The done button shows only on the last page
					if (pageType.equalsIgnoreCase("FromDrafting")) {
						// With one drafting image, position 0 is already the last page, so the
						// button shows at once.
						if (position == dResources.length - 1)
						{
							if (pageType.equalsIgnoreCase("FromDrafting")) {
								// Reaching the last page sets the flag back to true, so the
								// tutorial shows again unless Done then clears it.
								Application.preferences.setIsDraftTutorial(true);
							}
							relDone.setVisibility(View.VISIBLE);
						}
						else{
							relDone.setVisibility(View.INVISIBLE);
						}
					}else{
						// With four images only position 3 shows the button; positions 0 to 2 hide
						// it.
						if (position == mResources.length - 1) {
							// Only splash callers get the splash flag set; sign-in callers leave
							// it as it is.
							if (pageType.equalsIgnoreCase("page_type_splash")) {
								Application.preferences.setIsSplashTutorial(true);
							}
							relDone.setVisibility(View.VISIBLE);
						}
						else{
							relDone.setVisibility(View.INVISIBLE);
						}
					}
				}
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				@Override
				public void onPageSelected(int position) {
				}
			});
		} catch (Exception e) {
			// Any setup failure is printed, and the screen keeps whatever was set up before it.
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop for analytics tracking.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
