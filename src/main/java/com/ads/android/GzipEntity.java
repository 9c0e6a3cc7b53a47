package com.ads.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps an HTTP entity so its content is read through gzip decompression. The length is reported
 * as unknown (-1) because the decompressed size differs from the wrapped length.
 */
class GzipEntity extends HttpEntityWrapper {
	public GzipEntity(final HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public InputStream getContent() throws IOException {
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public long getContentLength() {
		return -1;
	}
}
