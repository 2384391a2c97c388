/*
 * Click handler that closes the usage guide by finishing its activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class UseGuideCloseListener implements View.OnClickListener{
           final UseGuideActivity activity;
           UseGuideCloseListener(UseGuideActivity useGuideActivity){this.activity=useGuideActivity;}
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        }
