/*
 * Shows one channel passed in the intent: its name goes into the title and an icon picked from its
 * acquisition code is loaded into the image view with Glide. onCreate sets the layout before
 * calling initView, so the views exist when they are looked up.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.bumptech.glide.Glide;
import com.elnolor.com.model.ChannelBean;

public class TravelFlatActivity extends BaseActivity{


    private ImageView iv;
        private TextView tv_right;
private TextView title;
private String url="";
private ChannelBean.Channel channel;
private TextView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_flat);
        initView();

    }

    private void initView() {



        // The extra is cast without a type check, and every later step reads it, so callers must
        // put a ChannelBean.Channel under the "channel" key.
        channel= (ChannelBean.Channel) getIntent().getSerializableExtra("channel");

        title= (TextView) this.findViewById(R.id.tv_title_des);
        tv_right= (TextView) findViewById(R.id.tv_right);

        iv= (ImageView) this.findViewById(R.id.iv);
        back= (TextView) findViewById(R.id.back_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Six listed codes map to fixed, numbered icon files. Any other code is spliced into the
        // file name itself, so code 9000 would load icon_channel_9000.png.
        if (channel.getAcqcode().equals("8046")){

            url="http://icons.example:80/icon/icon_channel_2.png";
        }
        else if (channel.getAcqcode().equals("8056")){
            url="http://icons.example:80/icon/icon_channel_1.png";
        }
        else if (channel.getAcqcode().equals("8058")){
            url="http://icons.example:80/icon/icon_channel_3.png";
        }
        else if (channel.getAcqcode().equals("8062")){
            url="http://icons.example:80/icon/icon_channel_4.png";
        }
        else if (channel.getAcqcode().equals("8068")){
            url="http://icons.example:80/icon/icon_channel_5.png";
        } else if (channel.getAcqcode().equals("8064")) {

            url="http://icons.example:80/icon/icon_channel_6.png";
        }
        else {
            url="http://icons.example:80/icon/icon_channel_"+channel.getAcqcode()+".png";

        }

        title.setText(channel.getChannelName());

        // Glide fetches the image asynchronously and fills iv when it arrives. The back text only
        // finishes the activity.
        Glide.with(context).load(url).into(iv);


    }
}
