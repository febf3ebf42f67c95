/*
 * Lists timetable entries in a RecyclerView using two row layouts, chosen by each model's live
 * status. A status of "1" gives a live row with watch, play and optional PDF actions; any other
 * status gives an upcoming row that only shows its scheduled time and a toast. getItemViewType is
 * called again inside onBindViewHolder, so each holder cast matches the layout that was created
 * for that type. The watch action reuses one Dialog passed in by the caller, replacing its content
 * each time with a choice of two player activities. The Context must be an Activity, because it is
 * cast at construction and later used for window metrics and resources.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CoreYoutubePlayerLiveChat2;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerLiveChatActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TimeTableModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.List;

public class TimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
{
	//just setting what type of Views will my recycler contain
	public static final int ITEM_UPCOMINGVIDEO = 0;//some video is upcoming
	public static final int ITEM_TYPE_VIDEO = 1;//normal video

	/**
	 * Read directly by getItemCount and binding. Entries and their live status and pdf link must
	 * not be null, because methods are called on them without checks.
	 */
	private List<TimeTableModel> list;
	private Context context;
	/**
	 * Shared by every row; each watch click resets its content view and listeners before showing
	 * it.
	 */
	private Dialog dialog;
	private Activity activity;

	//Database
	TinyDb tinyDb;
	SQLiteDatabase db;

	// Initialize the Constructor
	public TimeTableAdapter(Context context, List<TimeTableModel> list, Dialog dialog) {
		this.context = context;
		this.list = list;
		this.dialog = dialog;
		// Opens a writable database when the adapter is built, then closes it again.
		this.tinyDb = new TinyDb(this.context);
		this.db = tinyDb.getWritableDatabase();
		tinyDb.close();
		// Throws ClassCastException if the Context is not an Activity; getScreenSizeInches needs
		// the Activity.
		this.activity = (Activity) context;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the string "1", compared ignoring case, counts as live; a null status throws
		// NullPointerException here.
		if(list.get(position).getLive_status().equalsIgnoreCase("1")){
			return ITEM_TYPE_VIDEO;
		}else{
			return ITEM_UPCOMINGVIDEO;
		}
	}

	// Create new views (invoked by the layout manager)
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder vh;

		// Any view type other than ITEM_UPCOMINGVIDEO gets the live layout and holder.
		if(viewType==ITEM_UPCOMINGVIDEO){
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.upcomingrow_timetable, viewGroup, false);
			vh = new UpComingViewHolder(v);
		}else{
			View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.timetableliverow, viewGroup, false);
			vh = new MyNormalViewHolder(v1);
		}
		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		//get the model class element according to its position
		int viewType=getItemViewType(position);

		if(viewType==ITEM_UPCOMINGVIDEO)
		{
			UpComingViewHolder upcomingHolder = (UpComingViewHolder) holder;
			upcomingHolder.bindData(list.get(position),position);
		}else
		{
			MyNormalViewHolder videoHolder = (MyNormalViewHolder) holder;
			videoHolder.bindData(list.get(position),position);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class MyNormalViewHolder extends RecyclerView.ViewHolder {
		//define the views present in the layout of this class
		private LinearLayout mainlayout;
		/**
		 * These field initialisers run after super(itemView) has set itemView, so the lookups find
		 * views in the inflated row.
		 */
		private ImageView thumbnailimage=itemView.findViewById(R.id.icon);
		private ImageView play;
		private TextView titleLabel=itemView.findViewById(R.id.youtubelive_title);
		private LinearLayout watchbutton=itemView.findViewById(R.id.youtubevideobutton);
		private TextView viewpdf=itemView.findViewById(R.id.viewpdfbutton);
		private LinearLayout dataLayout;
		private LinearLayout imageLayout;


		public MyNormalViewHolder(View itemView) {
			super(itemView);
			mainlayout =  itemView.findViewById(R.id.mainlayout);
			play = itemView.findViewById(R.id.play);
			dataLayout = itemView.findViewById(R.id.data_layout);
			imageLayout = itemView.findViewById(R.id.image_layout);
		}

		public void bindData(final TimeTableModel model, int position) {
			titleLabel.setText(model.getTitle());

			Tools.displayImageOriginal(context, thumbnailimage, Tools.GetYoutubeThumbnail(model.getFile_link()));

			watchbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showPopupToSelectPlayer(model);
				}
			});

			// The literal "0" marks an entry with no PDF; a null pdf link throws
			// NullPointerException here.
			if(model.getPdf_link().equalsIgnoreCase("0")){
				viewpdf.setVisibility(View.GONE);
			}else{
				viewpdf.setVisibility(View.VISIBLE);
				viewpdf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i= new Intent(context,PdfViewerActivity.class);
						i.putExtra("url",model.getPdf_link());
						i.putExtra("title",model.getTitle());
						i.putExtra("save_flag",model.getSave_flag());
						context.startActivity(i);
					}
				});
			}

			// The play icon skips the player dialog and always opens CoreYoutubePlayerLiveChat2,
			// with the same extras the dialog's second button sends.
			play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CoreYoutubePlayerLiveChat2.class);
					intent.putExtra("url", model.getFile_link());
					intent.putExtra("title", model.getTitle());
					intent.putExtra("image", model.getThumbnail());
					intent.putExtra("classid", model.getId());
					context.startActivity(intent);
				}
			});

			// Backgrounds alternate by adapter position: even rows are white and odd rows are
			// grey, so positions 0, 2 and 4 are white.
			if (position%2 == 0) {
				mainlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			else {
				mainlayout.setBackgroundColor(context.getResources().getColor(R.color.background_list_grey));
			}

			// The screen size is recomputed on every bind of a live row; it is not cached.
			double size = getScreenSizeInches(activity);

			// On screens with a diagonal of 4.5 inches or less, the live row is laid out again
			// with weights: the row takes weight 7 in its parent, the image gets 2 and the data
			// gets 4, with 10 px left margins and 5 px padding. Larger screens keep the settings
			// from the layout XML.
			if (size <= 4.5){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 7.0f);
				mainlayout.setLayoutParams(params);

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
				params2.setMargins(10, 0, 0, 0);
				imageLayout.setLayoutParams(params2);

				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4.0f);
				params3.setMargins(10, 0, 0, 0);
				dataLayout.setLayoutParams(params3);

				mainlayout.setPadding(5, 5, 5, 5);
			}
		}

	}

	class UpComingViewHolder extends RecyclerView.ViewHolder {
		//define the views present in the layout of this class
		LinearLayout mainlayout;
		private ImageView thumbnailimage;
		private TextView titleLabel;
		private LinearLayout watchbutton;
		private TextView upcomingtext;

		public UpComingViewHolder(View itemView) {
			super(itemView);
			titleLabel=itemView.findViewById(R.id.youtubelive_title);
			upcomingtext=itemView.findViewById(R.id.upcomingtext);
			thumbnailimage=itemView.findViewById(R.id.icon);
			watchbutton=itemView.findViewById(R.id.youtubevideobutton);
			mainlayout=itemView.findViewById(R.id.mainlayout);

		}

		public void bindData(final TimeTableModel model, final int position) {
			titleLabel.setText(model.getTitle());
			Tools.displayImageOriginal(context, thumbnailimage, Tools.GetYoutubeThumbnail(model.getFile_link()));
			// The upcoming text is the localized prefix, a space, then the model's date and time
			// string exactly as stored.
			upcomingtext.setText(activity.getResources().getString(R.string.live_at)+" "+model.getDate_and_time());
			watchbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Upcoming rows never open a player; their watch button only shows this toast.
					Toast.makeText(context,activity.getResources().getString(R.string.video_not_live_now),Toast.LENGTH_SHORT).show();
				}
			});

			if (position%2 == 0) {
				mainlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			else {
				mainlayout.setBackgroundColor(context.getResources().getColor(R.color.background_list_grey));
			}


		}

	}

	//to show select video player dialog
	private void showPopupToSelectPlayer(TimeTableModel model){

		// Setting the content view again on each call replaces the previous buttons, so listeners
		// from an earlier model do not carry over.
		dialog.setContentView(R.layout.select_player_layout);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		final Button select_youtube_player =dialog.findViewById(R.id.player1);
		final Button select_exoplayer_player =dialog.findViewById(R.id.player2);
		final Button select_androidvideoview=dialog.findViewById(R.id.player3);
		final ImageView close=dialog.findViewById(R.id.close);
		// The third player button is always hidden, which leaves two choices.
		select_androidvideoview.setVisibility(View.GONE);

		select_youtube_player.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, YoutubePlayerLiveChatActivity.class);
				intent.putExtra("url", model.getFile_link());
				intent.putExtra("title", model.getTitle());
				intent.putExtra("image", model.getThumbnail());
				intent.putExtra("classid", model.getId());
				// callOnClick runs the close listener attached below, which dismisses the dialog
				// before the activity starts. That listener is always set before dialog.show, so
				// it is in place before any button can be pressed.
				close.callOnClick();
				context.startActivity(intent);
			}
		});

		select_exoplayer_player.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, CoreYoutubePlayerLiveChat2.class);
				intent.putExtra("url", model.getFile_link());
				intent.putExtra("title", model.getTitle());
				intent.putExtra("image", model.getThumbnail());
				intent.putExtra("classid", model.getId());
				close.callOnClick();
				context.startActivity(intent);
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Returns the physical diagonal in inches from the pixel size and the dpi. Example: 1080 by
	 * 1920 pixels at 400 dpi on both axes gives sqrt(2.7² + 4.8²), about 5.51 inches.
	 */
	private double getScreenSizeInches(Activity activity) {
		// Get display
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		// Calculate screen dimensions
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		// Get exact screen dimensions if possible (SDK 14 to 16)
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
			try {
				// Called through reflection; if it throws, the exception is ignored and the
				// getMetrics values from above are kept.
				width = (int) Display.class.getMethod("getRawWidth").invoke(display);
				height = (int) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception ignored) {
			}
		}

		// Get exact screen dimensions if possible (Only works on SDK 17+)
		if (Build.VERSION.SDK_INT >= 17) {
			try {
				Point realSize = new Point();
				// getRealSize includes areas, such as system bars, that getMetrics may leave out,
				// so the diagonal covers the whole display.
				Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
				width = realSize.x;
				height = realSize.y;
			} catch (Exception ignored) {
			}
		}

		// Calculate screen diagonal in inches
		// Formula: diagonal = sqrt((width / horizontal PPI)^2 + (height / vertical PPI)^2)
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// xdpi and ydpi are floats, so width and height are divided in floating point and are not
		// truncated.
		return Math.sqrt(Math.pow(width / metrics.xdpi, 2) +
				Math.pow(height / metrics.ydpi, 2));

	}
}
