/*
 * Backs a post's comment screen. init stores the post id, asks the API for the post and for the
 * first page of comments, and then sets the two Room LiveData fields that the getters return. The
 * getters return null until init has run. The comment listener here does nothing on success, so
 * the screen sees new data only through those LiveData fields.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.CommentWithAuthor;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.Const;

import java.util.List;

public class PostCommentViewModel extends ViewModel {

    String postId;

    LiveData<PostWithPerson> liveDataPost;

    LiveData<List<CommentWithAuthor>> liveCommentsWithAuthor;

    public LiveData<List<CommentWithAuthor>> getCommentswithAuthor() {
        return liveCommentsWithAuthor;
    }


    public LiveData<PostWithPerson> getLiveDataPost() {
        return liveDataPost;
    }

    /**
     * Reuses the postId stored by init, so init must run first. The caller's listener gets the raw
     * page of CommentEntity.
     */
    public void getNextPageOfComments(int page, API.ResponseListener<List<CommentEntity>> listener) {
        FanLink.getAPI().getPaginatedCommentsByPost(postId, page, Const.PER_PAGE_DEFAULT, listener);
    }


    public void init(String postId) {
        this.postId = postId;
        // The null listener means this call's result is not handled here.
        FanLink.getAPI().getPost(postId, null);
        // Only the comment fetch is skipped for an empty id; the post fetch above and the two
        // database queries below still run.
        if (!postId.equals("")) {
            FanLink.getAPI().getPaginatedCommentsByPost(postId, 1, Const.PER_PAGE_DEFAULT, new API.ResponseListener<List<CommentEntity>>() {
                @Override
                public void onSuccess(List<CommentEntity> commentEntities) {

                }

                @Override
                public void onFailure(Error error) {
                    // A failed first page shows only a short toast, built on the application
                    // context from FanLink.get().
                    Toast.makeText(FanLink.get(), R.string.load_msgs_fail, Toast.LENGTH_SHORT).show();
                }
            });
        }
        liveDataPost = FanLink.getDatabase().postDao().getPostById(postId);
        // The query also takes the current person's username, so PersonEntity.currentPerson() must
        // be non-null when init runs.
        liveCommentsWithAuthor = FanLink.getDatabase().commentDao().getCommentsByPostId(postId, PersonEntity.currentPerson().username);
    }

}
