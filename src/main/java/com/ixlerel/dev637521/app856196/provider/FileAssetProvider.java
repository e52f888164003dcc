/*
 * Lets other apps read the app's assets. openAssetFile maps the URI path to an asset and opens it,
 * and getType reports JPEG for every URI. Querying, inserting, updating and deleting change
 * nothing and return null or zero.
 */
package com.ixlerel.dev637521.app856196.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets read-only to other apps: the URI's path names the asset, as in
 * content://com.ixlerel.dev637521.app856196.provider.FileAssetProvider/&lt;asset path&gt;.
 */
public class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so the URI path /a/b.jpg opens the asset a/b.jpg.
        String path = uri.getPath().substring(1);
        try {
            return getContext().getAssets().openFd(path);
        } catch (IOException e) {
            // A missing or unopenable asset reaches the caller as FileNotFoundException, the type
            // the method declares.
            throw new FileNotFoundException(path);
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
