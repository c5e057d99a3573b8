/*
 * Builds a title-less confirmation dialog from the confirmdialog layout that shows a given
 * message, and caches it in a static field. getDialog builds a new dialog when none is cached or
 * the context differs, wires taps on the confirm area to dismiss it, and otherwise returns the
 * cached one. Showing the dialog is left to the caller.
 */
package com.elnolor.com.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;

public class CommonDialog extends Dialog {

        /**
         * One shared instance per context; its text comes from the call that created it.
         */
        private static CommonDialog myDialog;
        private Context context;
        private String showContent;

        private  CommonDialog(Context context , String showContent) {
            super(context);
            this.context = context;
            this.showContent = showContent;
        }

        /**
         * Later calls with the same context ignore the text and return the existing dialog with its original text.
         */
        public static Dialog getDialog(Context context , String showContent){
            // Contexts are compared by reference: calls with A, then B, then A again build three
            // dialogs, because by the third call the cache holds B's.
            if(myDialog == null || myDialog.context != context){
                myDialog = new CommonDialog(context , showContent);
                // The title feature has to be requested before setContentView, which is why it
                // comes first.
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
                View customView = LayoutInflater.from(context).inflate(R.layout.confirmdialog, null);
                myDialog.setContentView(customView);
                // These lookups find the views only because setContentView has already run.
                TextView confirm_prompt = (TextView) myDialog.findViewById(R.id.confirm_prompt);
                LinearLayout confirm_layout = (LinearLayout) myDialog.findViewById(R.id.confirm_layout);
                confirm_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(myDialog != null){
                            myDialog.dismiss();;
                        }
					}
				});
                confirm_prompt.setText(showContent);
            }
            return myDialog;
        }

}
