/*
 * Read-only content provider over the app's packaged assets: the URI path minus its first
 * character names the asset, which is opened through the AssetManager fetched in onCreate. Every
 * entry reports the image/jpeg type, query returns a single metadata row, and insert, update and
 * delete change nothing.
 */
package com.mivorio.dev700274.app812674;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves app assets through content URIs.
 * <p>
 * The leading '/' of the URI path is stripped to get the asset path.
 */
public class FileAssetProvider extends ContentProvider
{
	/**
	 * Set in onCreate, which the platform runs before any other provider call, so the other
	 * methods can rely on it.
	 */
	private AssetManager assetManager;

	private static String fileNotFoundMessage(Uri uri)
	{
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		// A URI path "/images/a.jpg" becomes the asset name "images/a.jpg"; a missing asset
		// surfaces as FileNotFoundException with a localized message.
		String path = uri.getPath().substring(1);
		if (null == path) // Bad file name
			throw new FileNotFoundException(fileNotFoundMessage(uri));

		try
		{
			return assetManager.openFd(path);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(fileNotFoundMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		return null;
	}

	/**
	 * Same lookup as openAssetFile; mimeTypeFilter and opts are ignored.
	 */
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
	{
		String path = uri.getPath().substring(1);
		if (null == path) // Bad file name
			throw new FileNotFoundException(fileNotFoundMessage(uri));

		try
		{
			return assetManager.openFd(path);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(fileNotFoundMessage(uri));
		}
	}

	/**
	 * Builds one row whose display name and _data are both the URI's last path segment. The size
	 * comes from opening the asset, reading its length and closing the descriptor; any failure
	 * leaves size at 0.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		long size = 0;
		String path = uri.getPath().substring(1);
		if (null != path)
		{
			try
			{
				AssetFileDescriptor afd = assetManager.openFd(path);
				if (null != afd)
				{
					size = afd.getLength();
					try
					{
						afd.close();
					}
					catch (IOException e)
					{
						// Ignore
					}
				}
			}
			catch (IOException e)
			{
				// Asset not found in package
			}
		}

		// A size of 0 means unknown here, so an empty asset is reported the same way as a missing
		// one.
		String[] columnNames = (size == 0)
			? new String[]{"_display_name", "mime_type", "_data"}
			: new String[]{"_display_name", "_size", "mime_type", "_data"};

		// Without a known size the _size column is left out
		MatrixCursor cursor = new MatrixCursor(columnNames);
		cursor.addRow((size == 0)
			? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
			: new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
