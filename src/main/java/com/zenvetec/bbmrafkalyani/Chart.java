/*
 * Shows a result-chart screen. It sets up a four-column grid for the RecyclerView and titles the
 * page with the "gamename" Intent extra followed by " Result Chart".
 */
package com.zenvetec.bbmrafkalyani;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.util.List;

public class Chart extends AppCompatActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        api requestInterface = RetrofitClient.getRetrofit().create(api.class);
        RecyclerView recyclerview=findViewById(R.id.recycler_view);
        String TOKEN= ShareprefManager.getExamData("TOKEN",Chart.this);
        String USERNAME= ShareprefManager.getExamData("USERNAME",Chart.this);
        // A span count of 4 places items in rows of four cells, filled left to right.
        GridLayoutManager layoutManager=new GridLayoutManager(this,4);
        recyclerview.setLayoutManager(layoutManager);
        ProgressBar progress=findViewById(R.id.progress);


        // getExtras() must be non-null, so starting this activity with no extras at all throws a
        // NullPointerException here.
        List mExamData=(List)getIntent().getExtras().getSerializable("list");
        TextView name=findViewById(R.id.name);

        // A missing "gamename" extra makes getStringExtra return null, and string concatenation
        // then shows "null Result Chart".
        name.setText(getIntent().getStringExtra("gamename")+" Result Chart");
    }
}
