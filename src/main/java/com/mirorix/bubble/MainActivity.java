package com.mirorix.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.mirorix.bubble.base.BaseActivity;
import com.mirorix.bubble.base.BaseApplication;
import com.mirorix.bubble.sound.AndroidAudio;
import com.mirorix.bubble.util.UpdateManager;
import com.mirorix.connect.Connect;
import com.mirorix.recommend.RecommendFactory;
import com.mirorix.recommend.Tools;
import com.wiyun.engine.nodes.Director;

public class MainActivity extends BaseActivity {
    Resources resources;
	/**
	 * Static so code outside the activity can reach the pay listener; null until onCreate has run.
	 */
	public static payhandle mPayHandler = null;
    public MainActivity(){
    	// Runs before onCreate, so resources is always null here.
    	System.out.println("1111 = "+resources);
    }
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//初始化屏幕宽高
    	Tools.initScreenSize(this);
    	// Screen size and resources are set before super.onCreate, which builds the GL surface and
    	// reads the display size.
    	resources = getResources();
        
        super.onCreate(savedInstanceState);
        
        // initGCM is overridden below with an empty body, so this call does nothing.
        initGCM(this, getResources().getString(R.string.gcm_id), MainActivity.class);
        
        // Sets the music path and registers the screen-off and unlock receivers; must come before
        // playBgMusic, which reads that path.
        initBgMusic("sound/menubgm.m4a");
		playBgMusic();

		//初始化推荐
		RecommendFactory.init(this, Tools.PROJECT_ITEM);
		
		//检查更新
		UpdateManager manager = new UpdateManager(this);
		manager.checkUpdate();
		
		//初始化连接
		Connect.startSend(this);
		//初始化支付监听器
		mPayHandler = new payhandle();
  
        	
    }
    
    protected void initNewsBlast(int platform) {

		BaseApplication.PLATFORM = platform;

		
	}
    
    
    @Override
	public void doRestore() {

	}
    
    @Override
	public void initNecessaryInfo() {
	}
	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	public void createHomeScene() {
		// 预加载音效
		AndroidAudio.getInstance((Activity) Director.getInstance().getContext())
		.loadSound();
		// Only builds the scene; BaseActivity.onSurfaceChanged runs it and records it as
		// currentScene.
		loadingScene = new HomeScene();
	}

	 @Override
	 public void onDestroy() {
		 // removeGCM is empty here; the receivers are unregistered by super.onDestroy.
		 removeGCM();
		 super.onDestroy();
		 
	 }

	@Override
	protected void initGCM(Context context, String _sendId, Class<?> _targetClass) {
	}

	protected void removeGCM() {
	}




}
