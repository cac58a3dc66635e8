// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

public interface BookMeta extends ItemMeta {
    enum Generation { ORIGINAL, COPY_OF_ORIGINAL, COPY_OF_COPY, TATTERED }

    String getTitle();

    boolean setTitle(String title);

    String getAuthor();

    void setAuthor(String author);

    Generation getGeneration();

    void setGeneration(Generation generation);

    List<Component> pages();

    BookMeta pages(List<Component> pages);

    @Override
    BookMeta clone();
}
