/*
 * Stand-in for GPUImage's GPUImageSepiaFilter (sepia), a GPU shader that cannot run here: an empty class,
 * told apart from the other filters by its class alone.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
