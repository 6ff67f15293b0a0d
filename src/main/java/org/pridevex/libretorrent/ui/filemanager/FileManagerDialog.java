package org.pridevex.libretorrent.ui.filemanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.FileManagerBinding;

import java.io.File;
import java.util.List;

/**
 * Chooses a file (FILE_CHOOSER: a tap on a file), a folder (DIR_CHOOSER: the button takes the
 * folder shown) or where to save a file (SAVE_FILE: the folder shown and the typed name). The
 * choice comes back as the result's data, a file: URI.
 */
public class FileManagerDialog extends AppCompatActivity {

    public static final String TAG_CONFIG = "config";

    FileManagerBinding binding;
    FileManager fileManager;
    List<File> files;
    final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File f = position == 0 ? null : files.get(position - 1);
            ((TextView) holder.itemView).setText(f == null ? ".." : f.isDirectory() ? f.getName() + "/" : f.getName());
            holder.itemView.setOnClickListener(v -> onItemClick(f));
        }

        @Override
        public int getItemCount() {
            return files.size() + 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filemanager_dialog);
        FileManagerConfig config = (FileManagerConfig) getIntent().getSerializableExtra(TAG_CONFIG);
        fileManager = new FileManager(config);
        binding.setFileManager(fileManager);
        setSupportActionBar(binding.toolbar);
        setTitle(config.type == FileManagerConfig.DIR_CHOOSER ? R.string.filemanager_choose_folder
                : config.type == FileManagerConfig.SAVE_FILE ? R.string.filemanager_save_file : R.string.filemanager_choose_file);
        if (config.fileName != null) {
            binding.fileNameInput.setText(config.fileName);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.fab.setOnClickListener(v -> {
            if (fileManager.config.type == FileManagerConfig.DIR_CHOOSER) {
                finishWith(fileManager.dir());
            } else if (!TextUtils.isEmpty(binding.fileNameInput.getText())) {
                finishWith(new File(fileManager.dir(), binding.fileNameInput.getText().toString()));
            } else {
                binding.fileNameLayout.setError(getString(R.string.filemanager_empty_name));
            }
        });
        refresh();
    }

    void refresh() {
        files = fileManager.list();
        adapter.notifyDataSetChanged();
    }

    void onItemClick(File f) {
        if (f == null) {
            File parent = fileManager.dir().getParentFile();
            if (parent != null) {
                fileManager.open(parent);
                refresh();
            }
        } else if (f.isDirectory()) {
            fileManager.open(f);
            refresh();
        } else if (fileManager.config.type == FileManagerConfig.FILE_CHOOSER) {
            finishWith(f);
        } else if (fileManager.config.type == FileManagerConfig.SAVE_FILE) {
            binding.fileNameInput.setText(f.getName());
        }
    }

    void finishWith(File f) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        finish();
    }
}
