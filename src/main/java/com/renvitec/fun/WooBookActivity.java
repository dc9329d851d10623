/*
 * Shows the bundled books on a shelf list and opens the chosen one in FBReader. onCreate works out
 * the row count from the screen height, lists the books asset folder into booksList and bookCount,
 * and attaches a ShelfAdapter. onClick either opens WooBookMoreActivity or copies the tapped book
 * to external storage through getBookFile and copyAssetToFile, then starts FBReader with the
 * book's path. The a() overrides set up the books database and the app object and pull a book path
 * out of an Intent.
 */
package com.renvitec.fun;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.library.SQLiteBooksDatabase;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.library.Book;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidActivity;

public class WooBookActivity extends ZLAndroidActivity implements View.OnClickListener{
	
	private ListView shelfView;
	
	public String[] booksList;
	
	private AssetManager assets;

	/**
	 * rowCount starts at 4 and is recomputed in onCreate from the screen height.
	 */
	int bookCount,rowCount=4;
	
	public Context context;

	/**
	 * Copies the stream to filename only when that file does not exist yet, and deletes the file
	 * on any exception. The stream is closed in every case, so the caller hands ownership of it to
	 * this method.
	 */
	private static void copyAssetToFile(String filename,InputStream open) {
		FileOutputStream bos = null;
		try {
			File file = new File(filename);
			if (!file.exists()) {
				file.getParentFile().createNewFile();
				bos = new FileOutputStream(file);
				byte[] bytes = new byte[1024];
				while (true) {
					int read = open.read(bytes);
					if (read == -1){
						break;
					}
					bos.write(bytes, 0, read);
				}
			}
		} catch (Exception e) {
			new File(filename).delete();
		}finally{
			try {
				if(open!=null)open.close();
				if(bos!=null)bos.close();
			} catch (IOException e) {
			}
			
		}
		
	}
	
	@Override
	protected final ZLApplication a() {
		if (SQLiteBooksDatabase.Instance() == null) {
			new SQLiteBooksDatabase(this, "READER");
		}
		return new FBReaderApp();
	}
	
	public static final String BOOK_PATH_KEY = "BookPath";//书的路径
	
	@Override
	protected final  ZLFile a(Intent intent) {

		// An explicit BookPath extra wins over the Intent's data URI; with neither present, null
		// is returned.
		String filePath = intent.getStringExtra(BOOK_PATH_KEY);
		if (filePath == null) {
			final Uri data = intent.getData();
			if (data != null) {
				filePath = data.getPath();
			}
		}
		return (filePath != null) ? ZLFile.createFileByPath(filePath) : null;
	}
	
	public ZLFile getBookFile(String filename) {
		ZLFile bookfile = null;
		// Without mounted external storage nothing is copied and null is returned, which onClick
		// reports with a toast.
		if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))   {
			try 
			{  		
				String bookdirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wooreader/books";
				File bookdir = new File(bookdirName);
				if(!bookdir.exists())
					bookdir.mkdirs();
				try {
					String tempDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/wooreader/books";
					File temp = new File(tempDir);
					if(!temp.exists())
						temp.mkdirs();
					assets = getAssets();
					String tempFileAbsolutePath = tempDir + "/" + filename;
					File tempFile = new File(tempFileAbsolutePath);
					// An existing file is reused and never overwritten.
					if (!tempFile.exists()) {
						copyAssetToFile(tempFileAbsolutePath, assets.open("books/"+filename));
					}
				}  
				catch (IOException e) {
				}  
						
				// Built from the same directory and name that the copy wrote to.
				bookfile = ZLFile.createFileByPath(bookdirName+"/"+filename);
			    
			} 
			catch (Exception e) 
			{
			}  
		}
		return bookfile;
	}
	
	public Context getContext(){
		return this.context;
	}
	
	public void onClick(View v) {
		if(v.getId()==R.id.btn_more){
			startActivity(new Intent(this,WooBookMoreActivity.class));
			
		}else{
			// The tapped view's tag is taken as the asset filename under books/.
			String filename = v.getTag().toString();
			Log.e("filename", filename);
			ZLFile bookfile = getBookFile(filename);

			if(bookfile == null){
				Toast.makeText(getApplicationContext(), "SD卡不存在,无法读取图书", Toast.LENGTH_LONG).show();
			}else{
				Book book = Book.getByFile(bookfile);
				// If FBReader is already in the task, the activities above it are cleared instead
				// of a new copy being stacked.
				Intent intent = new Intent(getApplicationContext(),FBReader.class).setAction(Intent.ACTION_VIEW).putExtra(BOOK_PATH_KEY, book.File.getPath()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
								
				startActivity(intent);
			}
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		this.context = this;
		final float density =getResources().getDisplayMetrics().density;
		// Screen height in dp; for example, 800 px at density 1.5 gives 533 dp.
		int dp = (int)(getWindowManager().getDefaultDisplay().getHeight()/density);
		// Rows of 140 dp fill the height left after 48 dp, rounded up: 533 dp leaves 485, which is
		// 3 rows with 65 dp over, so 4 rows.
		if((dp-48)%140>0){
			rowCount = (dp-48)/140+1;
		}else{
			rowCount = (dp-48)/140;
		}
		try {
			// If listing fails, booksList stays null and bookCount stays 0.
			booksList = getResources().getAssets().list("books");
			bookCount = booksList.length;

		} catch (IOException e1) {
		}
		
		shelfView = (ListView)findViewById(R.id.shelf_view);
    	ShelfAdapter adapter = new ShelfAdapter(this);
		shelfView.setAdapter(adapter);
		
		Button btn_more = (Button)findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);
		 
	}

}
