/*
 * Reuses the SDK album list fragment unchanged, adding no overrides.
 */
package com.selvinex.mix.tutu.fragments

import org.lasque.tusdkpulse.impl.components.album.TuAlbumListFragment

class AlbumFragment : TuAlbumListFragment()
