/*
 * Shows one category's article list with up to two ad rows mixed in, and drives its loading
 * through four package-level listeners that write back into this fragment's fields. A lazy load
 * first shows the loading dialog and requests the ads. The ad listeners then attach the adapter
 * and request the first page of ten articles. The article listeners append the page, advance
 * offset, set state and call updateViewState. The adapter and the click handler share one position
 * mapping: the first ad sits at adPosition, a second at row 10, and article indexes shift past
 * each ad row.
 */
package com.solriren.yimeiyun.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ArticleBean;
import com.solriren.yimeiyun.bean.ADBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.solriren.yimeiyun.view.activity.YmyNewsWebActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯文章列表fragment
 */
public class NewsContentFragment extends LazyLoadFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener {
    private View rootView;
    PullToRefreshView refreshView;
    private RelativeLayout emptyLayout, errorLayout;
    private TextView reloadText;
    ListView listView;
    /**
     * Filled only by ArticleResponseListener, which appends each page; cleared on reload and when
     * a response fails to parse or returns an error code.
     */
    List<ArticleBean.ArticleContentItemBean> articles;
    /**
     * Filled by AdResponseListener before the adapter is attached; only the first two entries are
     * ever shown or opened.
     */
    List<ADBean> ads;
    private String categoryId;
    ArticleAdapter adapter;
    LoadingDialog loadingDialog;
    private final String logTag = "YmyContentFragment";
    /**
     * Row index of the first ad, drawn once per fragment instance; the second ad is fixed at row
     * 10.
     */
    private int adPosition = DataUtils.randomSmallInt();
    /**
     * Loading equals 0 and content equals 1, so state starts at 0 and the first updateViewState
     * shows the loading dialog.
     */
    private final int stateNone = 0, stateOther = 1;
    private int stateLoading = stateNone;
    /**
     * offset is the index of the next article page to request and grows by 10 after each
     * successful page.
     */
    int stateContent = stateOther, stateEmpty = 2, stateError = 3, state = stateLoading, offset = 0;
    /**
     * Set to false after the first answered article request, so a 201 answer on the first load
     * shows no toast.
     */
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ymy_content, null);
        initViews();
        return rootView;
    }

    /**
     * Must run before any request, because the listeners use the lists, adapter and views set
     * here; the adapter itself is attached only once the ad request answers.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments categoryId stays null, which string concatenation writes into the
            // request URL as the text null.
            categoryId = bundle.getString("id");
        }
        articles = new ArrayList<ArticleBean.ArticleContentItemBean>();
        ads = new ArrayList<ADBean>();
        adapter = new ArticleAdapter();

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        listView = (ListView) rootView.findViewById(R.id.ymy_content_listview);
        listView.setOnItemClickListener(this);
        reloadText.setOnClickListener(this);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderPrepareToRefreshListener(this);
        refreshView.setOnFooterPrepareToRefreshListener(this);
    }

    @Override
    public void loadData() {
        // State is still loading here, so this shows the dialog; articles are requested only after
        // the ad request answers, whether it succeeds or fails.
        updateViewState();
        loadAds();
    }

    /**
     * Called by ArticleResponseListener after each successful page, matching the limit of 10 sent
     * by loadArticles.
     */
    final void advanceOffset() {
        offset = offset + 10;
    }

    /**
     * Requests ten articles starting at the given offset; the listeners append the result and
     * advance the field, so callers pass the current field value.
     */
    void loadArticles(int offset) {
        String url = ApiUrls.articlesUrl + "?cate_id=" + categoryId + "&appid=2&limit=10&offset=" + offset;
        Logger.error(logTag, "url:" + url);
        StringRequest request = new StringRequest(requestGet, url, new ArticleResponseListener(this), new ArticleErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Maps a tapped row back to an ad or an article with the same layout as getView. With two or
     * more ads and adPosition 3, row 3 opens the first ad, row 10 the second, row 5 opens article
     * 4 and row 12 opens article 10. Ad rows go to Navigator with the ad's target parsed as an
     * int.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, YmyNewsWebActivity.class);
        if (ads.size() > 1) {
            if (position == adPosition || position == 10) {
                if (position == adPosition) {
                    Navigator.startDetailActivity(getActivity(), Integer.parseInt(ads.get(0).getTarget()), ads.get(0).getLink(), "", -1);
                } else {
                    Navigator.startDetailActivity(getActivity(), Integer.parseInt(ads.get(1).getTarget()), ads.get(1).getLink(), "", -1);
                }
            } else if (position > adPosition && position < 10) {
                intent.putExtra("id", articles.get(position - 1).getId());
                intent.putExtra("url", ApiUrls.articleDetailWebUrl + articles.get(position - 1).getId());
                startActivity(intent);
            } else if (position > 10) {
                intent.putExtra("id", articles.get(position - 2).getId());
                intent.putExtra("url", ApiUrls.articleDetailWebUrl + articles.get(position - 2).getId());
                startActivity(intent);
            } else {
                intent.putExtra("id", articles.get(position).getId());
                intent.putExtra("url", ApiUrls.articleDetailWebUrl + articles.get(position).getId());
                startActivity(intent);
            }
        } else if (ads.size() == 1) {
            if (position == adPosition) {
                Navigator.startDetailActivity(getActivity(), Integer.parseInt(ads.get(0).getTarget()), ads.get(0).getLink(), "", -1);
            } else {
                if (position > adPosition) {
                    intent.putExtra("id", articles.get(position - 1).getId());
                    intent.putExtra("url", ApiUrls.articleDetailWebUrl + articles.get(position - 1).getId());
                } else {
                    intent.putExtra("id", articles.get(position).getId());
                    intent.putExtra("url", ApiUrls.articleDetailWebUrl + articles.get(position).getId());
                }
                startActivity(intent);
            }
        } else {
            intent.putExtra("id", articles.get(position).getId());
            intent.putExtra("url", ApiUrls.articleDetailWebUrl + articles.get(position).getId() + "&app_id=2");
            startActivity(intent);
        }
    }

    /**
     * Both listeners for this request attach the adapter and request articles, so the list gets
     * its adapter only after this request answers.
     */
    private void loadAds() {
        String url = ApiUrls.advsUrl + "?code=zxad";
        StringRequest request = new StringRequest(requestGet, url, new AdResponseListener(this), new AdErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onFooterPrepare(PullToRefreshView pullToRefreshView) {
    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView pullToRefreshView) {
    }

    /**
     * Pulling up runs NewsLoadMoreTask on the refresh view after a one-second delay.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new NewsLoadMoreTask(this), 1000);
    }

    /**
     * Pulling down runs NewsRefreshTask on the refresh view after a one-second delay.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new NewsRefreshTask(this), 1000);
    }

    /**
     * 等待框
     */
    private void showLoadingDialog() {
        // Created on first use and not cancelable, so it stays up until a listener dismisses it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Shows the layout matching state; the listeners set state before calling this.
     */
    final void updateViewState() {
        // Loading shows the dialog over the list and leaves the empty and error layouts as they
        // were.
        if (state == stateLoading) {
            refreshView.setVisibility(View.VISIBLE);
            showLoadingDialog();
        } else if (state == stateContent) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == stateEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == stateError) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the reload text on the error layout is handled: it resets paging and requests the first
     * page again without requesting ads again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_error_reloading_txt:
                offset = 0;
                articles.clear();
                loadArticles(offset);
                break;

            default:
                break;
        }
    }


    /**
     * Lays out articles with ad rows inserted; every index calculation here must stay in step with
     * onItemClick.
     */
    class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Ad rows are counted only once there are articles. With two ads and adPosition 3,
            // five articles give 6 rows and ten articles give 12 rows, with ads at rows 3 and 10.
            int count = 0;
            if (articles.size() > 0) {
                count = articles.size();
                // With fewer articles than adPosition no ad row is added at all.
                if (ads.size() > 1) {
                    if (count >= adPosition && count < 10) {
                        count++;
                    } else if (count >= adPosition && count >= 10) {
                        count = count + 2;
                    }
                } else if (ads.size() == 1 && count >= adPosition) {
                    if (count >= adPosition) {
                        count++;
                    } else {
                        count = 0;
                    }
                }
            }
            return count;
        }

        /**
         * Always null and 0; rows are bound in getView straight from the lists.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Two view types exist only when ads are present, so ListView recycles ad rows and article
         * rows separately.
         */
        @Override
        public int getViewTypeCount() {
            if (ads.size() > 0) {
                return 2;
            } else {
                return 1;
            }
        }

        /**
         * Type 1 marks an ad row: adPosition and row 10 with two or more ads, adPosition alone
         * with one.
         */
        @Override
        public int getItemViewType(int position) {
            int type = 0;
            if (ads.size() > 1) {
                if (position == adPosition || position == 10) {
                    type = 1;
                }
            } else if (ads.size() == 1) {
                if (position == adPosition) {
                    type = 1;
                }
            }
            return type;
        }

        /**
         * Inflates or reuses the holder for the row's type, then binds either an article or an ad
         * image.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AdViewHolder adHolder = null;
            ArticleViewHolder articleHolder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case 0:
                        articleHolder = new ArticleViewHolder();
                        convertView = inflater.inflate(R.layout.fragment_ymy_content_item, null);
                        articleHolder.image = (ImageView) convertView.findViewById(R.id.content_pic_img);
                        articleHolder.title = (TextView) convertView.findViewById(R.id.content_title_txt);
                        articleHolder.synopsis = (TextView) convertView.findViewById(R.id.content_synopsis_txt);
                        articleHolder.time = (TextView) convertView.findViewById(R.id.content_time_txt);
                        convertView.setTag(articleHolder);
                        break;
                    case 1:
                        adHolder = new AdViewHolder();
                        convertView = inflater.inflate(R.layout.fragment_ymy_content_ad_item, null);
                        adHolder.image = (ImageView) convertView.findViewById(R.id.content_ad__img);
                        convertView.setTag(adHolder);
                        break;

                    default:
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        articleHolder = (ArticleViewHolder) convertView.getTag();
                        break;
                    case 1:
                        adHolder = (AdViewHolder) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }
            switch (type) {
                case 0:
                    ArticleBean.ArticleContentItemBean bean = null;
                    // Same shifts as onItemClick: minus 1 between the ad rows, minus 2 after row
                    // 10.
                    if (ads.size() > 1) {
                        if (position < adPosition) {
                            bean = articles.get(position);
                        } else if (position > adPosition && position < 10) {
                            bean = articles.get(position - 1);
                        } else if (position > 10) {
                            bean = articles.get(position - 2);
                        }
                        imageLoader.displayImage(bean.getImage(), articleHolder.image, roundedOptions);
                        articleHolder.title.setText(bean.getTitle());
                        articleHolder.synopsis.setText(bean.getIntro());
                        articleHolder.time.setText(bean.getPost_time());
                    } else if (ads.size() == 1) {
                        Logger.error(logTag, "position:" + position);
                        if (position < adPosition) {
                            bean = articles.get(position);
                        } else if (position > adPosition) {
                            bean = articles.get(position - 1);
                        }
                        imageLoader.displayImage(bean.getImage(), articleHolder.image, roundedOptions);
                        articleHolder.title.setText(bean.getTitle());
                        articleHolder.synopsis.setText(bean.getIntro());
                        articleHolder.time.setText(bean.getPost_time());
                    } else {
                        bean = articles.get(position);
                        imageLoader.displayImage(bean.getImage(), articleHolder.image, roundedOptions);
                        articleHolder.title.setText(bean.getTitle());
                        articleHolder.synopsis.setText(bean.getIntro());
                        articleHolder.time.setText(bean.getPost_time());
                    }
                    break;
                case 1:
                    if (ads.size() > 1) {
                        // the first ad sits at adPosition, the second at position 10
                        if (position == adPosition) {
                            imageLoader.displayImage(ads.get(0).getImage(), adHolder.image, roundedOptions);
                        } else {
                            imageLoader.displayImage(ads.get(1).getImage(), adHolder.image, roundedOptions);
                        }
                    } else if (ads.size() == 1) {
                        // With one ad the single ad row shows the first ad.
                        imageLoader.displayImage(ads.get(0).getImage(), adHolder.image, roundedOptions);
                    }
                    break;

                default:
                    break;
            }
            return convertView;
        }

        /**
         * Views of one article row, kept in the row's tag so recycled rows skip findViewById.
         */
        class ArticleViewHolder {
            ImageView image;
            TextView title;
            TextView synopsis;
            TextView time;
        }

        class AdViewHolder {
            ImageView image;
        }

    }


}
