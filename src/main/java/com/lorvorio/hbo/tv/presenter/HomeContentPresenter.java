/*
 * Loads the home screen's category names and the content list for a chosen category, from one of
 * two sources picked by the page id. For the "collection" page, each request goes to the
 * collection model; the show-name-to-header map built in loadCategories is kept and reused by
 * loadContentList to fetch one category's items. For any other page, one category fetch is loaded
 * into memory and split locally into fixed groups, and later category choices are answered from
 * those lists without a network call. Results and errors go to the HomeView.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.bean.AvailabilityBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.HeaderBean;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.SearchCategoryResp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.HomeCollectionModel;
import com.lorvorio.hbo.tv.model.SearchModel;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.ErrorMessageUtils;
import com.lorvorio.hbo.tv.view.HomeView;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HomeContentPresenter extends BasePresenter<HomeView> {

    /**
     * Category labels shown for the non-collection page; "Everything" is added first, then only
     * the groups that turned out non-empty.
     */
    private List<String> categoryNames = new ArrayList<>();

    /**
     * Every item from the category fetch; the three lists below are filtered from it and replaced
     * on each fetch.
     */
    private List<ContentBean> allContent = new ArrayList<>();
    private List<ContentBean> addedThisMonth = new ArrayList<>();
    private List<ContentBean> movies = new ArrayList<>();
    private List<ContentBean> series = new ArrayList<>();

    private HomeCollectionModel collectionModel = new HomeCollectionModel();
    private SearchModel searchModel = new SearchModel();

    /**
     * Stays null until a collection loadCategories call succeeds with headers, so loadContentList
     * on the collection page relies on that call having run first.
     */
    private Map<String, String> headerNames; // key:showname, value:header name
    
    public HomeContentPresenter(Context context, HomeView view) {
        super(context, view);
    }

    private List<ContentBean> filterSeries(List<ContentBean> list) {
        return filterByContentType(list, "series");
    }

    /**
     * Keeps entries whose availability start passes DateTimeUtils.isWithinLast30Days; null entries
     * and entries with no availability are skipped rather than failing.
     */
    private List<ContentBean> filterAddedThisMonth(List<ContentBean> list) {
        List<ContentBean> filtered = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContentBean bean = list.get(i);
            if (bean != null) {
                AvailabilityBean availability = bean.getAvailability();
                if (availability != null) {
                    if (DateTimeUtils.isWithinLast30Days(availability.getAvailableFrom())) {
                        filtered.add(bean);
                    }
                }
            }
        }

        return filtered;
    }

    /**
     * The collection branch shows either items directly or category names; the other branch always
     * shows category names.
     */
    public void loadCategories(String sessionToken, String pageid) {
        if ("collection".equals(pageid)) {
            subscribe(collectionModel.getHomeCollection(sessionToken, null), new DefaultObserver<HomeCollectionResp>() {
                @Override
                public void onError(Throwable throwable) {
                    view.showError(ErrorMessageUtils.getErrorMessage(throwable));
                }

                @Override
                public void onSuccess(HomeCollectionResp result) {
                    List<HeaderBean> headerNameList = result.getHeader();
                    ArrayList<String> showNameList = result.getShowNames();
                    // A TreeMap keys by show name, so categories come out in the show names'
                    // natural order and a repeated show name keeps the last header paired with it.
                    Map<String, String> headerName = new TreeMap<>();
                    // With no headers the response is shown as a flat item list and headerNames is
                    // left unchanged.
                    if (headerNameList == null) {
                        view.showContent(result.getItems());
                    } else {
                        // Pairs show names and headers by index, so the header list must be at
                        // least as long as the show-name list.
                        for (int x = 0; x < showNameList.size(); x++) {
                            headerName.put(showNameList.get(x), headerNameList.get(x).getHeaderName());
                        }
                        headerNames = headerName;
                        List<String> list = new ArrayList<>(headerName.keySet());
                        view.showCategories(list);
                    }
                }
            });
        } else {
            subscribe(searchModel.fetchCategories(sessionToken)
                    .map(new Function<SearchCategoryResp, List<String>>() {
                        @Override
                        public List<String> apply(SearchCategoryResp searchCategoryResp) throws Exception {
                            List<ContentBean> content = searchCategoryResp.getList();

                            // Added before the content check, so even an empty or null response
                            // yields a list holding "Everything".
                            categoryNames.add("Everything");
                            if (content != null && content.size() > 0) {
                                allContent.addAll(content);

                                // Each group is derived from the whole of allContent; a group
                                // label is added below only if its list has at least one entry.
                                addedThisMonth = filterAddedThisMonth(allContent);
                                movies = filterMovies(allContent);
                                series = filterSeries(allContent);

                                if (addedThisMonth.size() > 0) {
                                    categoryNames.add("Added This Month");
                                }
                                if (movies.size() > 0) {
                                    categoryNames.add("Movies");
                                }
                                if (series.size() > 0) {
                                    categoryNames.add("Series");
                                }
                            }
                            return categoryNames;
                        }
                    }), new DefaultObserver<List<String>>() {
                @Override
                public void onError(Throwable throwable) {
                    view.showError(ErrorMessageUtils.getErrorMessage(throwable));
                }

                @Override
                public void onSuccess(List<String> categories) {
                    view.showCategories(categories);
                }
            });
        }
    }

    /**
     * The collection branch maps the category label back to its header name and sends it as the
     * second argument; other pages need no request.
     */
    public void loadContentList(final String category, String sessionToken, String pageid) {
        if ("collection".equals(pageid)) {
            subscribe(collectionModel.getHomeCollection(sessionToken, headerNames.get(category))
                    .map(new Function<HomeCollectionResp, List<ContentBean>>() {
                        @Override
                        public List<ContentBean> apply(HomeCollectionResp homeCollectionResp) throws Exception {
                            return homeCollectionResp.getItems();
                        }
                    }), new DefaultObserver<List<ContentBean>>() {
                @Override
                public void onError(Throwable throwable) {
                    view.showError(ErrorMessageUtils.getErrorMessage(throwable));
                }

                @Override
                public void onSuccess(List<ContentBean> result) {
                    view.showContent(result);
                }
            });
        } else {
            // Answered synchronously from the lists filled by the last non-collection
            // loadCategories call.
            view.showContent(getCategoryContent(category));
        }
    }

    /**
     * Maps a label to a numeric type and then to a list; the labels must match those added in
     * loadCategories exactly, for example "Movies" gives type 2 and returns the movies list
     * itself, not a copy.
     */
    private List<ContentBean> getCategoryContent(String category) {
        int type;
        switch (category) {
            case "Everything":
                type = 0;
                break;
            case "Added This Month":
                type = 1;
                break;
            case "Movies":
                type = 2;
                break;
            case "Series":
                type = 3;
                break;
            default:
                type = -1;
                break;
        }

        switch (type) {
            case 0:
                return allContent;
            case 1:
                return addedThisMonth;
            case 2:
                return movies;
            case 3:
                return series;
            // Unknown labels get a new empty list, so the view still receives a non-null list.
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Movies are the entries whose content type is "production".
     */
    private List<ContentBean> filterMovies(List<ContentBean> list) {
        return filterByContentType(list, "production");
    }

    /**
     * Compares with contentType.equals, so entries with a null content type are simply left out,
     * as are null entries.
     */
    private List<ContentBean> filterByContentType(List<ContentBean> list, String contentType) {
        List<ContentBean> filtered = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContentBean bean = list.get(i);
            if (bean != null) {
                if (contentType.equals(bean.getContentType())) {
                    filtered.add(bean);
                }
            }
        }
        return filtered;
    }


}
