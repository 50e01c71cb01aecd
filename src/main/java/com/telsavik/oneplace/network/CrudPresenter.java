package com.telsavik.oneplace.network;

import io.reactivex.disposables.Disposable;

/**
 * Sends create, update and delete requests for one kind of record; each returns the request's
 * subscription so the screen can keep it with its others.
 */
public interface CrudPresenter {
    Disposable create(Object body);

    Disposable update(Object body);

    Disposable delete(int position, Object body);
}
