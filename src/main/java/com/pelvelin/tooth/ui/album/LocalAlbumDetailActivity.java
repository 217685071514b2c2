/*
 * Lets the user browse local photos folder by folder and pick up to nine for upload, with the
 * folder map and the selection held in the UserSession singleton. loadAlbums collects and sorts
 * the folder names and starts FolderLoadTask on a background thread. setupPicker, reached through
 * the static wrapper, wires the listeners, chooses the first folder and starts AlbumLoadTask.
 * FolderAdapter draws one row per folder, and PhotoAdapter draws thumbnails whose check boxes
 * carry their PhotoItem as the tag. onCheckedChanged keeps selectedPhotos and the count labels in
 * step. Cancel and back clear the selection, while the upload views mark it confirmed before
 * finishing.
 */
package com.pelvelin.tooth.ui.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.ui.album.widget.AlbumViewPager;
import com.pelvelin.tooth.ui.album.widget.MatrixImageView;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.MobileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import unnamed.AlbumImageLoadingListener;
import unnamed.AlbumItemClickListener;
import unnamed.AlbumLoadTask;
import unnamed.AlbumPageChangeListener;
import unnamed.DialogUtils;
import unnamed.FolderItemClickListener;
import unnamed.FolderLoadTask;
import unnamed.FolderNameComparator;
import unnamed.RotateBitmapProcessor;
import unnamed.UserSession;
import unnamed.UserSession.PhotoItem;

public class LocalAlbumDetailActivity extends ActionActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, MatrixImageView.OnSingleTapListener{

	private TextView titleView;
	private TextView backView;
	private TextView galleryUploadView;
	private TextView finishView;
	private ImageView progressView;
	private GridView gridView;
	private View pagerView;
	private AlbumViewPager pager;
	private ListView folderList;
	/**
	 * The photos of the current folder, handed to the preview pager by showPager; null until
	 * setPhotoList is called.
	 */
	private List<UserSession.PhotoItem> photoList = null;
	private Button uploadButton;
	private CheckBox selectCheck;
	/**
	 * Assigned in setupPicker from albumManager.getSelectedPhotos(), so onCheckedChanged and the
	 * adapters need setupPicker to have run first.
	 */
	private List<UserSession.PhotoItem> selectedPhotos;
	/**
	 * Toggled by taps on the title; setListShown lets outside code reset it when the folder list
	 * is closed from elsewhere.
	 */
	private boolean listShown = false;// 相册文件夹列表是否显示
	private String currentFolder;
	private View headerBar;
	private List<String> folderNames;
	private UserSession albumManager = UserSession.getInstance();
	/**
	 * Created during field initialization with this activity, before initViews attaches it to the
	 * pager.
	 */
	private ViewPager.OnPageChangeListener pageListener = new AlbumPageChangeListener(this);// viewpager 改变监听事件
	private Drawable arrowUp;
	private Drawable arrowDown;

	// Accessors used by the task, listener and updater classes
	public static UserSession getAlbumManager(LocalAlbumDetailActivity activity) {
		return activity.albumManager;
	}

	public static String getCurrentFolder(LocalAlbumDetailActivity activity) {
		return activity.currentFolder;
	}

	public static void setCurrentFolder(LocalAlbumDetailActivity activity, String currentFolder) {
		activity.currentFolder = currentFolder;
	}

	public static List<String> getFolderNames(LocalAlbumDetailActivity activity) {
		return activity.folderNames;
	}

	public static void setListShown(LocalAlbumDetailActivity activity, boolean listShown) {
		activity.listShown = listShown;
	}

	public static ListView getFolderList(LocalAlbumDetailActivity activity) {
		return activity.folderList;
	}

	public static ImageView getProgressView(LocalAlbumDetailActivity activity) {
		return activity.progressView;
	}

	public static void setupPicker(LocalAlbumDetailActivity activity) {
		activity.setupPicker();
	}

	public static List<PhotoItem> getPhotoList(LocalAlbumDetailActivity activity) {
		return activity.photoList;
	}

	public static void setPhotoList(LocalAlbumDetailActivity activity, List<PhotoItem> photoList) {
		activity.photoList = photoList;
	}

	public static List<PhotoItem> getSelectedPhotos(LocalAlbumDetailActivity activity) {
		return activity.selectedPhotos;
	}

	public static TextView getTitleView(LocalAlbumDetailActivity activity) {
		return activity.titleView;
	}

	public static Drawable getArrowDown(LocalAlbumDetailActivity activity) {
		return activity.arrowDown;
	}

	public static View findLayoutView(LocalAlbumDetailActivity activity, int id) {
		return activity.findView(id);
	}

	public static GridView getGridView(LocalAlbumDetailActivity activity) {
		return activity.gridView;
	}

	public static Button getUploadButton(LocalAlbumDetailActivity activity) {
		return activity.uploadButton;
	}

	public static TextView getGalleryUploadView(LocalAlbumDetailActivity activity) {
		return activity.galleryUploadView;
	}

	public static AlbumViewPager getPager(LocalAlbumDetailActivity activity) {
		return activity.pager;
	}

	public static CheckBox getSelectCheck(LocalAlbumDetailActivity activity) {
		return activity.selectCheck;
	}

	public static void showPagerAt(LocalAlbumDetailActivity activity, int position) {
		activity.showPager(position);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.local_album_detail);

		titleView = (TextView) findViewById(R.id.album_title);
		finishView = (TextView) findViewById(R.id.album_finish);
		gridView = (GridView) findViewById(R.id.gridview);
		pager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		pagerView = findViewById(R.id.pagerview);
		pager.setOnPageChangeListener(pageListener);
		pager.setOnSingleTapListener(this);
		backView = (TextView) findView(R.id.header_bar_photo_back);
		headerBar = findViewById(R.id.album_item_header_bar);
		selectCheck = (CheckBox) findViewById(R.id.checkbox);
		uploadButton = (Button) findView(R.id.begin_upload);
		galleryUploadView = (TextView) findView(R.id.gallery_upload);
	}

	@Override
	protected void initData() {
		loadAlbums();
	}

	public void initActionBar() {

	}

	/** A tap on the previewed photo shows or hides the header bar. */
	@Override
	public void onSingleTap() {
		if (ViewUtils.isVisible(headerBar)) {
			ViewUtils.viewGone(headerBar);
		} else {
			ViewUtils.viewVisible(headerBar);
		}
	}

	/**
	 * 加载相册各个文件夹
	 */
	private void loadAlbums() {
		progressView = (ImageView) findViewById(R.id.progress_bar);
		folderList = (ListView) findViewById(R.id.local_album_list);
		// 开启加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
		// The rotating animation starts before the folder names are read, so it is already running
		// while FolderLoadTask works.
		progressView.startAnimation(loadingAnimation);

		Map<String, List<PhotoItem>> map = albumManager.getFolderMap();// 获取相册文件夹

		Iterator<Entry<String, List<PhotoItem>>> it = map.entrySet().iterator();
		// A new list is built on each call, so a repeated loadAlbums replaces the names instead of
		// appending to them.
		folderNames = new ArrayList<String>();
		while (it.hasNext()) {
			Entry<String, List<PhotoItem>> entry = it.next();
			String bucketName = entry.getKey();
			folderNames.add(bucketName);
		}
		// FolderNameComparator decides the order, and folderNames.get(0) in setupPicker depends on
		// that order.
		Collections. sort(folderNames,new FolderNameComparator(this));


		// Folder loading runs on its own thread so the UI thread keeps drawing the loading
		// animation.
		new Thread(new FolderLoadTask(this)).start();

		folderList.setOnItemClickListener(new FolderItemClickListener(this));

	}


	/**
	 * 相册选择功能初始化
	 */
	private void setupPicker() {
		ViewUtils. setListenser(this, uploadButton, backView, finishView, titleView, galleryUploadView);
		selectCheck.setOnCheckedChangeListener(this);
		arrowDown = getResources().getDrawable(R.mipmap.arrow_down);
		// setCompoundDrawables draws nothing for a drawable without bounds, so each arrow gets its
		// intrinsic minimum size here.
		arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
		arrowUp = getResources().getDrawable(R.mipmap.arrow_up);
		arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
		// 图库显示第一个内容
		if (CollectionUtils.size(folderNames) > 0){
			// The first sorted folder becomes current. When folderNames is empty and the map is
			// still empty, currentFolder stays null, but AlbumLoadTask is started anyway.
			currentFolder = folderNames.get(0);
		}else if (!albumManager.getFolderMap().isEmpty()){// 文件夹为空时重新加载 (only when photos were found since; none at all ends here)
			loadAlbums();
		}
		finishView.setText("取消");
		new Thread(new AlbumLoadTask(this)).start();
		selectedPhotos = albumManager.getSelectedPhotos();

		// Resets the confirmed flag so that only a tap on begin_upload or gallery_upload marks
		// this selection as confirmed.
		UserSession.getInstance().setConfirmed(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_bar_photo_back:// 本地系统相册详情返回
				hidePager();// 隐藏图片预览界面
				break;
			case R.id.album_title:// 选择图库
				// The arrow shows the state the list is about to enter: up while the list is open,
				// down once it is hidden.
				if (listShown) {
					titleView.setCompoundDrawables(null, null, arrowDown, null);
					ViewUtils.viewGone(findView(R.id.album_list_layout));
				} else {
					titleView.setCompoundDrawables(null, null, arrowUp, null);
					ViewUtils.viewVisible(findView(R.id.album_list_layout));
				}
				listShown = !listShown;
				break;
			case R.id.album_finish:// 返回
				// Cancel empties the shared selection before leaving, and the confirmed flag stays
				// false as setupPicker left it.
				UserSession.getInstance().getSelectedPhotos().clear();
				finish();
				break;
			case R.id.begin_upload:// 开始上传
			case R.id.gallery_upload:// 上传照片
				// Both upload views keep the selection and only mark it confirmed.
				UserSession.getInstance().setConfirmed(true);// 确认所选照片
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open preview; only a back press with no preview open clears the
		// selection and leaves.
		if (pagerView.getVisibility() == View.VISIBLE){
			hidePager();
		}else{
			UserSession.getInstance().getSelectedPhotos().clear();
			super.onBackPressed();
		}
	}
	/**
	 * Adapter for the folder list. The row count and names come from the outer folderNames, while
	 * counts and covers are looked up in folderMap by name. getItem returns null and every id is
	 * 0.
	 */
	public class FolderAdapter extends BaseAdapter {

		Context context;
		Map<String, List<UserSession.PhotoItem>> folderMap;
		DisplayImageOptions options;
		ImageSize thumbnailSize;

		public FolderAdapter(Context context,
							 Map<String, List<UserSession.PhotoItem>> folderMap) {
			this.folderMap = folderMap;
			this.context = context;

			// Thumbnails are decoded at a quarter of the screen width on each side, for example
			// 270x270 pixels on a 1080-pixel-wide screen.
			int screenWidth = MobileUtils. getScreenWidth(LocalAlbumDetailActivity.this);
			// The image cache is in memory only, the launcher icon covers the empty, failed and
			// loading states, and RGB_565 uses two bytes per pixel instead of the four of
			// ARGB_8888.
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
					.showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher)
					.showImageOnLoading(R.mipmap.ic_launcher).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			thumbnailSize = new ImageSize(screenWidth / 4, screenWidth / 4);
		}

		@Override
		public int getCount() {

			return folderNames.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FolderViewHolder holder;
			// A recycled view is reused only if it carries a holder tag; otherwise a new row is
			// inflated.
			if (convertView == null || convertView.getTag() == null) {
				holder = new FolderViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_albumfoler, null);
				holder.coverView = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.countView = (TextView) convertView.findViewById(R.id.num);
				holder.nameView = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			} else {
				holder = (FolderViewHolder) convertView.getTag();
			}

			String bucketName = folderNames.get(position);
			List<UserSession.PhotoItem> photoItems = folderMap.get(bucketName);
			holder.nameView.setText(bucketName);
			holder.countView.setText("(" + photoItems.size() + ")");
			if (photoItems.size() > 0) {
				// The first photo of the folder is the cover. Its options are cloned for each call
				// so that the rotation post-processor for that photo never lands on the shared
				// options.
				ImageLoader.getInstance().displayImage(photoItems.get(0).getThumbnailUri(), new ImageViewAware(holder.coverView),
						new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(new RotateBitmapProcessor(photoItems.get(0).getOrientation())).build(), thumbnailSize, null, null);
			}
			return convertView;
		}

		class FolderViewHolder {
			ImageView coverView;
			TextView countView;
			TextView nameView;

			private FolderViewHolder() {}
		}

	}

	/**
	 * 显示图片预览界面
	 *
	 */
	private void showPager(int position) {

		pagerView.setVisibility(View.VISIBLE);
		// The grid and the title bar are hidden while the pager is shown, and a new pager adapter
		// is built over photoList on each call.
		gridView.setVisibility(View.GONE);
		findViewById(R.id.album_title_bar).setVisibility(View.GONE);
		pager.setAdapter(pager.new LocalViewPagerAdapter(photoList));
		pager.setCurrentItem(position);
		// 选择按钮能适配
		if (position == 0) {
			// On a fresh adapter, setCurrentItem(0) does not change the page, so no page-change
			// callback follows. The check box is therefore synced to the first photo here.
			selectCheck.setTag(photoList.get(position));
			selectCheck.setChecked(selectedPhotos.contains(photoList.get(position)));
		}

		// 预览界面动画
		AnimationSet set = new AnimationSet(true);
		// The preview grows from 90% to full size about its center over 300 ms while fading in
		// from 0.1 alpha over 200 ms. AnimationSet(true) gives both animations the set's
		// interpolator.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f,
				1.0f, pagerView.getWidth() / 2, pagerView.getHeight() / 2);
		scaleAnimation.setDuration(300);
		set.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(200);
		set.addAnimation(alphaAnimation);
		pagerView.startAnimation(set);

	}

	/**
	 * 隐藏图片预览界面
	 *
	 */
	private void hidePager() {
		// The views switch back at once, and the shrink-and-fade then plays on the already hidden
		// pager view.
		pagerView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);
		// 预览界面动画
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f,
				0.9f, pagerView.getWidth() / 2, pagerView.getHeight() / 2);
		scaleAnimation.setDuration(200);
		set.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		set.addAnimation(alphaAnimation);
		// After the animation starts, the grid adapter is refreshed so that selections changed
		// during the preview appear on the thumbnails.
		pagerView.startAnimation(set);
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}

	/**选择上传的照片adapter*/
	public class PhotoAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Exposes the outer activity instance to code holding only the adapter, such as
		 * AlbumItemClickListener.
		 */
		public final LocalAlbumDetailActivity activity = LocalAlbumDetailActivity.this;
		DisplayImageOptions options;
		ImageSize thumbnailSize;
		List<PhotoItem> photos;

		@Override
		public Object getItem(int position) {
			return getPhoto(position);
		}

		public PhotoAdapter(Context context, List<PhotoItem> photos) {
			this.context = context;
			this.photos = photos;
			int screenWidth = MobileUtils. getScreenWidth(LocalAlbumDetailActivity.this);

			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
					.showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher)
					.showImageOnLoading(R.mipmap.ic_launcher).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			thumbnailSize = new ImageSize(screenWidth / 4, screenWidth / 4);
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		public PhotoItem getPhoto(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoViewHolder holder = new PhotoViewHolder();
			if (convertView == null || convertView.getTag() == null) {
				holder = new PhotoViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.simple_list_item, null);
				holder.thumbView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				// Every thumbnail check box reports to the activity's onCheckedChanged, the same
				// handler as the preview check box.
				holder.checkBox.setOnCheckedChangeListener(LocalAlbumDetailActivity.this);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}

			PhotoItem photoItem = photos.get(position);
			ImageLoader.getInstance().displayImage(photoItem.getThumbnailUri(), new ImageViewAware(holder.thumbView),
					new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(new RotateBitmapProcessor(photoItem.getOrientation())).build(), thumbnailSize, imageLoadListener, null);
			// The tag is set before setChecked because changing the state of a recycled box fires
			// onCheckedChanged at once, and the handler must then read this photo's tag rather
			// than the previous one.
			holder.checkBox.setTag(photoItem);
			holder.checkBox.setChecked(selectedPhotos.contains(photoItem));
			// The position is handed to AlbumItemClickListener so that a tap can open the preview
			// at the same index of this adapter's list.
			holder.thumbView.setOnClickListener(new AlbumItemClickListener(this, position));
			return convertView;
		}

		class PhotoViewHolder {
			ImageView thumbView;
			CheckBox checkBox;

			private PhotoViewHolder() {}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			// Unchecking removes the photo only if it is present, so a repeated uncheck does
			// nothing.
			if (selectedPhotos.contains(buttonView.getTag())) {
				selectedPhotos.remove(buttonView.getTag());
			}
		} else if (!selectedPhotos.contains(buttonView.getTag())) {
			// 一次性最多选择9张照片上传
			if (selectedPhotos.size()+UserSession.getInstance().getExistingCount() >= 9){
				// The limit counts photos already added elsewhere (getExistingCount) together with
				// the current selection. For example, 3 existing and 6 selected give 9, so a tenth
				// photo is refused. The setChecked(false) below re-enters this method with
				// isChecked false, which removes nothing because the photo was never added.
				DialogUtils. showTipDialog(this, "一次性最多选择9张照片上传", "我知道了");
				buttonView.setChecked(false);
				return;
			}
			// The tag is cast to PhotoItem, so every check box wired to this handler must carry a
			// PhotoItem tag.
			selectedPhotos.add((PhotoItem) buttonView.getTag());
		}

		if (selectedPhotos.size()+UserSession.getInstance().getExistingCount() > 0) {
			// Both labels show the combined total against nine, for example 2 selected plus 3
			// existing gives "开始上传(5/9)". The upload views are enabled only while that total is
			// above zero.
			uploadButton.setText("开始上传(" + (selectedPhotos.size()+UserSession.getInstance().getExistingCount()) + "/9)");
			galleryUploadView.setText("上传照片("+(CollectionUtils. size(selectedPhotos)+UserSession.getInstance().getExistingCount())+"/9)");
			uploadButton.setEnabled(true);
			galleryUploadView.setEnabled(true);
		} else {
			uploadButton.setEnabled(false);
			galleryUploadView.setEnabled(false);
		}
	}

	/**
	 * Created during field initialization and passed to ImageLoader for every thumbnail drawn by
	 * PhotoAdapter.
	 */
	SimpleImageLoadingListener imageLoadListener = new AlbumImageLoadingListener(this);

}
