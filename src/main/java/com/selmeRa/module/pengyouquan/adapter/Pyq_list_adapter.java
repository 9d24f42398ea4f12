/*
 * Binds feed entries into RecyclerView rows: text, an avatar, a like icon, like and comment
 * counts, a photo grid and a nested comment list. onCreateViewHolder inflates a row and scales it
 * with AutoUtils. onBindViewHolder fills it from the Pyq_M at that position, passing photo URLs to
 * Image_pyqgridAdapter through ImageLoader and comments to PyqplAdapter. Every click handler in a
 * row only shows a Toast. Because rows are recycled, each bind sets visibility in both branches so
 * nothing carries over from an earlier entry.
 */
package com.selmeRa.module.pengyouquan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.pengyouquan.bean.Pinglun_M;
import com.selmeRa.module.pengyouquan.bean.Pyq_M;
import com.selmeRa.view.MyGridView;
import com.selmeRa.view.RoundImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class Pyq_list_adapter extends RecyclerView.Adapter<Pyq_list_adapter.ViewHolder> {
    /**
     * Replaced by the constructor's argument, which is kept by reference; getItemCount treats null
     * as empty.
     */
    private List<Pyq_M> list = new ArrayList<Pyq_M>();
    private Context context;
    private LayoutInflater inflater;

    public Pyq_list_adapter(Context context, List<Pyq_M> list) {
        this.context = context;
        this.list = list;
        // Created once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pyq_list_item, parent, false);
        // Scales the inflated row through AutoUtils before the holder looks up its child views.
        AutoUtils.auto(view);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Pyq_M pyq_m = list.get(position);
        holder.name.setText(pyq_m.getName());
        holder.date.setText(pyq_m.getDate());
        holder.nr.setText(pyq_m.getNr());
        // A view count of "336", for example, shows as "共浏览336次".
        holder.llcs.setText("共浏览" + pyq_m.getLlcs() + "次");
        holder.dzcount.setText(pyq_m.getDzrs());
        holder.plcount.setText(pyq_m.getPlcount());
        String tximagepath = General._path + General.tximage;

        // The avatar first loads a thumbnail at 0.1% of the target size; the options below add
        // rytx for loading and error and crop the image to a circle.
        RequestBuilder<Drawable> builder = Glide.with(context).load(pyq_m.getTxurl()).thumbnail(0.001f);
        RequestOptions options = new RequestOptions();
        // RequestOptions calls return the options to use, so each result is assigned back before
        // it is applied.
        options = options.placeholder(R.mipmap.rytx).error(R.mipmap.rytx);
        options = options.transform(new CircleCrop());
        builder.apply(options).into(holder.tx);

        // Shows the filled or the gray like icon depending on whether this entry is marked as
        // liked.
        if (pyq_m.isIsdz()) {
            holder.isdz.setImageResource(R.drawable.list_dz_main);
        } else {
            holder.isdz.setImageResource(R.drawable.list_dz_gray);
        }
        // A like count that Validate.isNull reports, or that equals "0", shows as empty text;
        // "165" shows as "165". This overrides the text set a few lines above.
        if (Validate.isNull(pyq_m.getDzrs()) || "0".equals(pyq_m.getDzrs())) {
            holder.dzcount.setText("");
        } else {
            holder.dzcount.setText(pyq_m.getDzrs());
        }
        // The row listing who liked is hidden for every entry.
        holder.whodz.setVisibility(View.GONE);
        if (Validate.isNull(pyq_m.getPlcount()) || "0".equals(pyq_m.getPlcount())) {
            holder.plcount.setText("");
        } else {
            holder.plcount.setText(pyq_m.getPlcount());
        }
        final List<String> pathlist = pyq_m.getPhoto();

        // A null photo list hides the grid; any non-null list, even an empty one, shows it through
        // ImageLoader.
        if (pathlist != null) {
            ImageLoader(pathlist, holder.photo);
            holder.photo.setVisibility(View.VISIBLE);
        } else {
            holder.photo.setVisibility(View.GONE);
        }

        final List<Pinglun_M> pllist = pyq_m.getPl_list();
        // A new LinearLayoutManager is set on each bind, before the adapter is attached.
        holder.pl_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        if (pllist != null) {
            // A new PyqplAdapter is built on every bind over this entry's comment list.
            PyqplAdapter pladapter = new PyqplAdapter(pllist, context);
            holder.pl_recyclerview.setAdapter(pladapter);
            holder.pl_recyclerview.setVisibility(View.VISIBLE);
            // The "more comments" label appears only above three comments: six comments show it,
            // three do not, while the nested list still receives all of them.
            if (pllist.size() > 3) {
                holder.gdpl.setVisibility(View.VISIBLE);
            } else {
                holder.gdpl.setVisibility(View.GONE);
            }

        } else {
            holder.pl_recyclerview.setVisibility(View.GONE);
            holder.gdpl.setVisibility(View.GONE);
        }
        holder.plbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了评论按钮1", Toast.LENGTH_SHORT).show();
            }
        });
        holder.pledit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了评论按钮2", Toast.LENGTH_SHORT).show();
            }
        });
        holder.gdpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "展开更多", Toast.LENGTH_SHORT).show();
            }
        });
        holder.isdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点(取消)赞", Toast.LENGTH_SHORT).show();
            }
        });
        // Stores the bound position as the row's tag, refreshed on each bind because a recycled
        // row may show another position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Attaches a new Image_pyqgridAdapter over the given URLs; tapping a cell shows a Toast with
     * the URL at that cell's index in pathlist.
     */
    public void ImageLoader(final List<String> pathlist, MyGridView gridview) {
        gridview.setVisibility(View.VISIBLE);
        gridview.setAdapter(new Image_pyqgridAdapter(pathlist, context));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Toast.makeText(context, "要前往大图:" + pathlist.get(position), Toast.LENGTH_SHORT).show();
            }
        });

        // The invalid-position touch callback returns false on every call.
        gridview.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false;
            }
        });

    }


    /**
     * Looks up the row's child views once at creation, so later binds reuse them without searching
     * the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView date;
        private TextView nr;
        private TextView llcs;
        private TextView dzcount;
        private TextView plcount;
        private RoundImageView tx;
        private MyGridView photo;
        private RecyclerView pl_recyclerview;
        private ImageView isdz;
        private ImageView plbutton;
        private EditText pledit;
        private TextView gdpl;
        private TextView whodz;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pyq_item_name);
            date = itemView.findViewById(R.id.pyq_item_time);
            nr = itemView.findViewById(R.id.pyq_item_nr);
            llcs = itemView.findViewById(R.id.pyq_item_llcs);
            dzcount = itemView.findViewById(R.id.zancount);
            plcount = itemView.findViewById(R.id.plcount);
            tx = itemView.findViewById(R.id.pyq_item_tx);
            photo = itemView.findViewById(R.id.pyq_item_grid);
            pl_recyclerview = itemView.findViewById(R.id.pyq_item_recycle_pl);
            isdz = itemView.findViewById(R.id.pyq_item_dz);
            plbutton = itemView.findViewById(R.id.pyq_item_pl);
            pledit = itemView.findViewById(R.id.pyq_item_pl_et);
            gdpl = itemView.findViewById(R.id.gdpl_tv);
            whodz = itemView.findViewById(R.id.pyq_item_dzrs);
        }
    }

    private ThumbnailRequestCoordinator coordinator = new ThumbnailRequestCoordinator(null) {
        @Override
        public void setRequests(Request full, Request thumb) {
        }
    };

}
