/*
 * Abstract activity base: subclasses must supply initAdParams and getLayoutRes, while initView,
 * loadAd and showAd default to doing nothing. onCreate calls none of these hooks, so each subclass
 * decides their order.
 */
package com.braverex.jieya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

abstract public class BaseActivity  extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    protected abstract void initAdParams();
    protected void initView(){}
    protected abstract int getLayoutRes();
    protected void loadAd(){}
    protected void showAd(){}

    /**
     * Starts the given activity class from this activity.
     */
    protected void startActivity(Class<? extends Activity> clz){
        startActivity(new Intent(this,clz));
    }
    protected void showTip(String tip){
        Toast.makeText(this,tip,Toast.LENGTH_SHORT).show();
    }

}
