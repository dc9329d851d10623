/*
 * Lays the activity's book files out as shelf rows of three buttons for a list view. The
 * constructor works out how many rows the books need and raises the activity's shared rowCount to
 * at least that. getCount reports that shared value, so rows past the last book come back as bare
 * inflated rows. Each getView call inflates a fresh row and points the single holder at its views.
 * It then fills one, two or three buttons with a cover or a placeholder, sets each book's file
 * name as the tag and, when no cover was found, shows a display name. Button clicks go to the
 * activity.
 */
package com.renvitec.fun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShelfAdapter extends BaseAdapter {
	
	final WooBookActivity activity;
	
	ArrayList items = new ArrayList();

	/**
	 * One holder is shared by every row. getView overwrites its fields on each call, so after a
	 * call it points at the views of the row just built, not at earlier rows.
	 */
	ShelfHolder holder;
	
	/**
	 * Scratch slot for the cover of the book being placed; every placement sets it right before it
	 * is used.
	 */
	private Drawable cover;
	
	/**
	 * rowCount is the number of rows the books need, and remainder is how many books sit in a last
	 * partial row (0 when the last row is full).
	 */
	private int rowCount,remainder;
	
	ShelfAdapter(WooBookActivity activity) {
		this.activity = activity;
		holder = new ShelfHolder(activity);
		// Ceiling division: 4 books give 4/3 = 1 with remainder 1, so rowCount becomes 2; 15 books
		// give 5 with remainder 0 and stay at 5.
		rowCount = activity.bookCount / 3;
		remainder = activity.bookCount % 3;
		if(remainder>0){
			rowCount = rowCount + 1;
		}
		
		// The shared count only grows here. With 4 books needing 2 rows and activity.rowCount at
		// 4, the list keeps 4 rows; with 15 books needing 5 rows it is raised to 5. A later
		// adapter over fewer books therefore never shrinks it.
		if(rowCount >= activity.rowCount){
			activity.rowCount = rowCount;
		}
	}

	/**
	 * The count comes from the activity, not from this adapter's rowCount, so it includes any
	 * filler rows.
	 */
	public int getCount() {
		return activity.rowCount;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is not reused; a new row is inflated on every call. Positions below rowCount-1
	 * get three books, and the last book row gets one to three depending on remainder. Positions
	 * past it match no branch and come back with the layout's own visibility.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Context mContext = activity.getApplicationContext();
        LayoutInflater factory = LayoutInflater.from(mContext);
        View v = factory.inflate(R.layout.shelf_view, null);
        holder.leftButton = (Button)v.findViewById(R.id.btn_left);
        holder.middleButton = (Button)v.findViewById(R.id.btn_middle);
        holder.rightButton = (Button)v.findViewById(R.id.btn_right);
        holder.leftTitle = (TextView)v.findViewById(R.id.text_left);
        holder.middleTitle = (TextView)v.findViewById(R.id.text_middle);
        holder.rightTitle = (TextView)v.findViewById(R.id.text_right);
        // The activity itself handles the clicks. The tag set below carries the book's file name,
        // so the listener can tell the three buttons apart.
        holder.leftButton.setOnClickListener(activity);
        holder.middleButton.setOnClickListener(activity);
        holder.rightButton.setOnClickListener(activity);
		// Full rows: every row before the last book row holds exactly three books.
		if(rowCount-1>position){
			// The break makes the loop run once, with i equal to position. Book indexes are
			// position*3 to position*3+2, so position 1 reads books 3, 4 and 5.
			for(int i=position;i<=rowCount-1;i++){
				if(i>position)break;
				for(int bookIndex = i*3; bookIndex<i*3+3;bookIndex++){
					String filename = activity.booksList[bookIndex];
					boolean noName = false;
					String value = null;
					// The cover is an asset named after the book with its last extension swapped
					// for .jpg, so "sanguo.txt" is looked up as "sanguo.jpg". The stream is closed
					// when the block ends.
					try (InputStream in = activity.getContext().getAssets().open(filename.substring(0, filename.lastIndexOf("."))+".jpg")) {
						cover = new BitmapDrawable(BitmapFactory.decodeStream(in));
					} catch (Exception e1) {
						// A missing cover falls back to the nocover drawable and marks the book
						// for a visible title, which is looked up by file name through
						// BookNameMatcher.
						Resources r = activity.context.getResources();
					    cover = r.getDrawable(R.drawable.nocover);
					    noName = true;
					    value = BookNameMatcher.getInstance(activity.context).getValue(filename);
					}
					
					// Because indexes start at a multiple of three, bookIndex % 3 is the column: 0
					// left, 1 middle, 2 right.
					if(bookIndex%3==0){
						holder.leftButton.setTag(filename);
			    		holder.leftButton.setBackgroundDrawable(cover);
			    		// The title is touched only when the placeholder is used; a book with its
			    		// own cover leaves the title as the layout set it.
			    		if(noName){
			    			holder.leftTitle.setText(value);
			    			holder.leftTitle.setVisibility(View.VISIBLE);
			    		}
					}else if(bookIndex%3==1){
						holder.middleButton.setTag(filename);
					    holder.middleButton.setBackgroundDrawable(cover);
					    if(noName){
			    			holder.middleTitle.setText(value);
			    			holder.middleTitle.setVisibility(View.VISIBLE);
			    		}
					}else{
						holder.rightButton.setTag(filename);
					    holder.rightButton.setBackgroundDrawable(cover);
					    if(noName){
			    			holder.rightTitle.setText(value);
			    			holder.rightTitle.setVisibility(View.VISIBLE);
			    		}
					}
			    }
				holder.leftButton.setVisibility(View.VISIBLE);
	    		holder.middleButton.setVisibility(View.VISIBLE);
	    		holder.rightButton.setVisibility(View.VISIBLE);
			}
		}else if(rowCount-1==position){
			if(remainder==0){
				// With remainder 0 the last row holds the final three books. bookCount-3 is then a
				// multiple of three, so the same % 3 column mapping applies (6 books: indexes 3, 4
				// and 5).
				for(int bookIndex = activity.bookCount-3; bookIndex<activity.bookCount;bookIndex++){
					String filename = activity.booksList[bookIndex];
					boolean noName = false;
					String value = null;
					try (InputStream in = activity.getContext().getAssets().open(filename.substring(0, filename.lastIndexOf("."))+".jpg")) {
						cover = new BitmapDrawable(BitmapFactory.decodeStream(in));
					} catch (IOException e1) {
						Resources r = activity.context.getResources();
					    cover = r.getDrawable(R.drawable.nocover);
					    noName = true;
					    value = BookNameMatcher.getInstance(activity.context).getValue(filename);
					}
					
					if(bookIndex%3==0){
						holder.leftButton.setTag(filename);
			    		holder.leftButton.setBackgroundDrawable(cover);
			    		if(noName){
			    			holder.leftTitle.setText(value);
			    			holder.leftTitle.setVisibility(View.VISIBLE);
			    		}
					}else if(bookIndex%3==1){
						holder.middleButton.setTag(filename);
					    holder.middleButton.setBackgroundDrawable(cover);
					    if(noName){
			    			holder.middleTitle.setText(value);
			    			holder.middleTitle.setVisibility(View.VISIBLE);
			    		}
					}else{
						holder.rightButton.setTag(filename);
					    holder.rightButton.setBackgroundDrawable(cover);
					    if(noName){
			    			holder.rightTitle.setText(value);
			    			holder.rightTitle.setVisibility(View.VISIBLE);
			    		}
					}
			    }
				holder.leftButton.setVisibility(View.VISIBLE);
	    		holder.middleButton.setVisibility(View.VISIBLE);
	    		holder.rightButton.setVisibility(View.VISIBLE);
	    		
			}else if(remainder==1){
				
				// One book left over: only the left slot is filled, read from the end of
				// booksList, which assumes booksList.length equals bookCount. The middle and right
				// slots keep the layout's visibility.
				String filename = activity.booksList[activity.booksList.length-1];
				boolean noName = false;
				String value = null;
				try (InputStream in = activity.getContext().getAssets().open(filename.substring(0, filename.lastIndexOf("."))+".jpg")) {
					cover = new BitmapDrawable(BitmapFactory.decodeStream(in));
				} catch (IOException e1) {
					Resources r = activity.context.getResources();
				    cover = r.getDrawable(R.drawable.nocover);
				    noName = true;
				    value = BookNameMatcher.getInstance(activity.context).getValue(filename);
				}
				
			    holder.leftButton.setBackgroundDrawable(cover);
			    holder.leftButton.setTag(filename);
			    holder.leftButton.setVisibility(View.VISIBLE);
			    if(noName){
	    			holder.leftTitle.setText(value);
	    			holder.leftTitle.setVisibility(View.VISIBLE);
	    		}
			}else if(remainder==2){
				// Two books left over: the second-to-last goes left and the last goes middle,
				// while right stays as inflated. For 5 books these are indexes 3 and 4.
				String filename = activity.booksList[activity.booksList.length-2];
			    boolean noName =false;
			    String value = null;
			    try (InputStream in = activity.getContext().getAssets().open(filename.substring(0, filename.lastIndexOf("."))+".jpg")) {
					cover = new BitmapDrawable(BitmapFactory.decodeStream(in));
				} catch (IOException e1) {
					Resources r = activity.context.getResources();
				    cover = r.getDrawable(R.drawable.nocover);
				    noName = true;
				    value = BookNameMatcher.getInstance(activity.context).getValue(filename);
				}
				
				holder.leftButton.setTag(filename);
			    holder.leftButton.setBackgroundDrawable(cover);
			    holder.leftButton.setVisibility(View.VISIBLE);
			    if(noName){
	    			holder.leftTitle.setText(value);
	    			holder.leftTitle.setVisibility(View.VISIBLE);
	    			// Cleared so the middle book shows a title only if its own cover is missing;
	    			// value is overwritten whenever noName is set again.
	    			noName = false;
	    		}
				String filenameNext = activity.booksList[activity.booksList.length-1];
			    try (InputStream in = activity.getContext().getAssets().open(filenameNext.substring(0, filenameNext.lastIndexOf("."))+".jpg")) {
					cover = new BitmapDrawable(BitmapFactory.decodeStream(in));
				} catch (IOException e1) {
					Resources r = activity.context.getResources();
				    cover = r.getDrawable(R.drawable.nocover);
				    noName = true;
				    value = BookNameMatcher.getInstance(activity.context).getValue(filenameNext);
				}
				holder.middleButton.setBackgroundDrawable(cover);
				holder.middleButton.setTag(filenameNext);
				holder.middleButton.setVisibility(View.VISIBLE);
				if(noName){
	    			holder.middleTitle.setText(value);
	    			holder.middleTitle.setVisibility(View.VISIBLE);
	    		}
			}
		}
        return v;
	}
	
	
}
