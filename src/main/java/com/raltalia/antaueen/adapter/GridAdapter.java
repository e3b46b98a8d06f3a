/*
 * Fills a grid with one image per URL from the given list, loading each into the cell's ImageView
 * through the Universal Image Loader singleton with memory and disc caching. Cells are recycled
 * through a ViewHolder, and the item for a position is its URL string with the position as its id.
 * A static helper also crops a bitmap to a centered square of a given edge length.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.BitmapUtils;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.BitmapCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	BitmapUtils utils;
	Context context;
	LayoutInflater inflater;
	List<String> img_urls;
	RequestQueue mQueue;
	ImageLoader imageLoader; 
	DisplayImageOptions options;
	ImageLoader.ImageListener listener1;
	public GridAdapter(Context context,List<String> img_urls){
		this.context = context;
		this.img_urls = img_urls;
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
		mQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(mQueue,new BitmapCache());
		// Built once here and reused for every cell.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
	@Override
	public int getCount() {
		return img_urls.size();
	}

	@Override
	public Object getItem(int position) {
		return img_urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null for a null bitmap, a non-positive edge, or any exception while scaling or
	 * cropping. When either side is already no larger than edgeLength, the input is returned as
	 * is, neither scaled nor cropped.
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)
	{
	    if(null == bitmap || edgeLength <= 0)
	    {
	        return  null;
	    }

	    Bitmap result = bitmap;
	    int widthOrg = bitmap.getWidth();
	    int heightOrg = bitmap.getHeight();

	    if(widthOrg > edgeLength && heightOrg > edgeLength)
	    {
	        //压缩到一个最小长度是edgeLength的bitmap
	        int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg); 
	        int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
	        int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
	        Bitmap scaledBitmap; 

	        try{
	            scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true); 
	        }
	        catch(Exception e){
	            return null;
	        }

	        //从图中截取正中间的正方形部分。
	        int xTopLeft = (scaledWidth - edgeLength) / 2;
	        int yTopLeft = (scaledHeight - edgeLength) / 2;

	        try{
	            result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength); 
	            // Only the intermediate bitmap is recycled; the caller's bitmap stays usable.
	            scaledBitmap.recycle(); 
	        }
	        catch(Exception e){
	            return null;
	        }
	    }

	    return result;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder.grid_img = (ImageView) convertView.findViewById(R.id.grid_img);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind requests the URL for this position, so a recycled cell is given the new image
		// instead of keeping the old one.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(img_urls.get(position), holder.grid_img, options, null);
		
		System.out.println("img_urls:"+img_urls.get(position));
		return convertView;
	}
	
	static class ViewHolder{
		ImageView grid_img;
	}
}
