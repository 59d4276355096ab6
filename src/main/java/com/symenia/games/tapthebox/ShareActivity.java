/*
 * Sends text to one installed app by looking among plain-text ACTION_SEND activities for a class
 * name containing a given fragment and launching that activity directly. Each public helper only
 * picks the fragment and routes its arguments into share. share runs on the UI thread, attaches
 * the bundled promo.png unless an email address is given, and shows an HTML alert dialog when no
 * activity matched.
 */
package com.symenia.games.tapthebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class ShareActivity {
	
	public static void facebookShare(Activity context, String message, String url, String popUpError, String popUpErrorMessage) {
		ResolveInfo resolveInfo = getResolver(context,"com.facebook.katana.activity");		
        // Here message becomes the subject and url the text of the share intent.
        share(context, resolveInfo, message, url, null, popUpError, popUpErrorMessage);
    }
	
	
	public static void twitterShare(Activity context, String format, String message, String popUpError, String popUpErrorMessage) {
		ResolveInfo resolveInfo = getResolver(context, "com.twitter.android");
		// If the first fragment finds nothing, the second is tried; a null result still goes to
		// share, which then shows the error dialog.
		if(resolveInfo!=null){
			share(context, resolveInfo, format, message, null, popUpError, popUpErrorMessage);
		}
		else{
			resolveInfo = getResolver(context, "com.twitter.applib.PostActivity");
			share(context, resolveInfo, format, message, null, popUpError, popUpErrorMessage);
		}
	}
	
	public static void googlePlusShare(Activity context, String format, String message, String popUpError, String popUpErrorMessage) {
		ResolveInfo resolveInfo = getResolver(context,"com.google.android.apps.plus.phone");		
		share(context, resolveInfo, format, message, null, popUpError, popUpErrorMessage);
	}
	
	public static void emailSend(Activity context, String email, String subject, String message, String popUpError, String popUpErrorMessage) {
		
		ResolveInfo resolveInfo = getResolver(context, "com.google.android.gm.ComposeActivityGmail");
		// Only this helper passes an address, which makes share skip the image attachment.
		share(context, resolveInfo, subject, message, email, popUpError, popUpErrorMessage);
    }
	
	private static ResolveInfo getResolver(Activity context, String resolver){
		final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo resolveInfo = null;
        for(int i=0; i<resolves.size(); i++){
        	// Substring match without a break: when several activities match, the last in the list
        	// is kept, and none matching returns null.
        	if(resolves.get(i).activityInfo.name.contains(resolver)){
        		resolveInfo = resolves.get(i);
        	}
        }
		return resolveInfo;
	}
	
	/**
	 * Subject is placed in EXTRA_SUBJECT and text in EXTRA_TEXT. A null resolveInfo shows the error
	 * dialog instead.
	 */
	public static void share(final Activity context, final ResolveInfo resolveInfo, final String subject, final String text, final String email, final String popUpError, final String popUpErrorMessage){
	    context.runOnUiThread(
	    		new Runnable() {
	            public void run() {
	            	if(resolveInfo!=null){
		            	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		            	shareIntent.setType("text/plain");
		            	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
	            		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	            		if(email!=null){
	            			shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email});
	            		}
	            		else{
		            		try{
		            			File outputDir = context.getExternalCacheDir();
		            			File outputFile = File.createTempFile("promo", "", outputDir);
		            			try (InputStream fis = context.getAssets().open("promo.png");
		            					FileOutputStream fos = new FileOutputStream(outputFile)) {
			            		    byte[] buf = new byte[1024];
			            		    int len;
			            		    // Copies in 1024-byte chunks until read returns -1; writing
			            		    // only len bytes keeps a short final read, such as 300 bytes,
			            		    // from writing stale buffer data.
			            		    len = fis.read(buf);
			            		    while (len != -1) {
			            		    	fos.write(buf, 0, len);
			            		    	len = fis.read(buf);
			            		    }
		            			}
			            		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
		            			
		            		}catch(Exception e){
		            			e.printStackTrace();
		            		}
	            		}
	            		// An explicit component sends the intent straight to the matched app
	            		// rather than to a chooser.
	            		shareIntent.setClassName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
		            	context.startActivity(shareIntent);
	            	}
	            	else{
	            		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	            		alertDialog.setTitle(popUpError);
	            		alertDialog.setCanceledOnTouchOutside(true); 
	            		alertDialog.setMessage(Html.fromHtml(popUpErrorMessage));
	            		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
	            			public void onClick(DialogInterface dialog, int which) {
	            			}
	            		});
	            		alertDialog.show();
	            		((TextView)alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	            	}
	            }});
	}
}
